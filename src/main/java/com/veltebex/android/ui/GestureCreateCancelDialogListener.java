/*
 * Cancel listener for a dialog of the gesture creation activity. Cancelling runs no code here, so
 * the activity and its state stay as they were.
 */
package com.veltebex.android.ui;

import android.content.DialogInterface;

final class GestureCreateCancelDialogListener implements android.content.DialogInterface.OnCancelListener {

    final GestureCreateActivity activity;
    
    
    GestureCreateCancelDialogListener(GestureCreateActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        // noop
    }
}
