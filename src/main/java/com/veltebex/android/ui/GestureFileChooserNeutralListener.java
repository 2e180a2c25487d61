/*
 * Handler for a chooser dialog's button that performs no action. The click only lets the dialog
 * close, and no chooser state is touched.
 */
package com.veltebex.android.ui;

import android.content.DialogInterface;

final class GestureFileChooserNeutralListener implements android.content.DialogInterface.OnClickListener {

    final GestureFileChooserActivity activity;
    
    
    GestureFileChooserNeutralListener(GestureFileChooserActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // noop
    }
}
