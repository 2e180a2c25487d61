/*
 * OK handler for the delete-failure dialog. It does nothing beyond letting the dialog close, so
 * the chooser stays open after a failed delete.
 */
package com.veltebex.android.ui;

import android.content.DialogInterface;

final class GestureFileDeleteErrorOkListener implements android.content.DialogInterface.OnClickListener {

    final GestureFileDeleteListener listener;
    
    
    GestureFileDeleteErrorOkListener(GestureFileDeleteListener listener) {
        this.listener = listener;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        // noop
    }
}
