/*
 * Cancel listener for a gesture file chooser dialog. It runs no code, so cancelling only closes
 * the dialog and the chooser keeps its state.
 */
package com.veltebex.android.ui;

import android.content.DialogInterface;

final class GestureFileChooserCancelListener implements android.content.DialogInterface.OnCancelListener {

    final GestureFileChooserActivity activity; 
    
    
    GestureFileChooserCancelListener(GestureFileChooserActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        // noop
    }
}
