/*
 * OK handler for the save-error dialog. It does nothing, so the creation activity stays open after
 * the message closes.
 */
package com.veltebex.android.ui;

import android.content.DialogInterface;

final class GestureSaveErrorOkListener implements android.content.DialogInterface.OnClickListener {

    final GestureSaveErrorRunnable parent;
    
    
    GestureSaveErrorOkListener(GestureSaveErrorRunnable parent) {
        this.parent = parent;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        // noop
    }
}
