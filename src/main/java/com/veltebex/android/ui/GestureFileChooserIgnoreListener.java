/*
 * Button handler for a chooser dialog that does nothing. Choosing it simply closes the dialog
 * without changing the gesture file chooser.
 */
package com.veltebex.android.ui;

import android.content.DialogInterface;

final class GestureFileChooserIgnoreListener implements android.content.DialogInterface.OnClickListener {

    final GestureFileChooserActivity activity;
    
    
    GestureFileChooserIgnoreListener(GestureFileChooserActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // noop
    }
}
