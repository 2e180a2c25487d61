package com.veltebex.android.ui;

import android.content.DialogInterface;

/**
 * Acknowledges a failed delete without any further action.
 */
final class GestureFileDeleteErrorOkListener implements android.content.DialogInterface.OnClickListener {

    final GestureFileDeleteListener runnable;
    
    
    GestureFileDeleteErrorOkListener(GestureFileDeleteListener runnable) {
        this.runnable = runnable;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        // noop
    }
}
