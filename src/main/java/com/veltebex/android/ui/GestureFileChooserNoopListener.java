/*
 * Empty dialog click handler for the gesture file chooser. It leaves everything as it was, so the
 * click just closes the dialog.
 */
package com.veltebex.android.ui;

import android.content.DialogInterface;

final class GestureFileChooserNoopListener implements android.content.DialogInterface.OnClickListener {

    final GestureFileChooserActivity activity; 
    
    
    GestureFileChooserNoopListener(GestureFileChooserActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // noop
    }
}
