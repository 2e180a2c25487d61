/*
 * Dialog button handler with an empty body. The dialog closing on click is the whole effect, and
 * the chooser activity is left untouched.
 */
package com.veltebex.android.ui;

import android.content.DialogInterface;

final class GestureFileChooserDismissListener implements android.content.DialogInterface.OnClickListener {

    final GestureFileChooserActivity activity; 
    
    
    GestureFileChooserDismissListener(GestureFileChooserActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // noop
    }
}
