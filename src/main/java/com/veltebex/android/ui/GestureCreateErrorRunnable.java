/*
 * Displays an error dialog on the gesture creation activity with a fixed title, the stored message
 * and one OK button. Pressing OK cancels and finishes that activity through
 * GestureCreateErrorClickListener.
 */
package com.veltebex.android.ui;

import android.app.AlertDialog;

import com.veltebex.android.neofilerfree.R;

final class GestureCreateErrorRunnable implements Runnable {

    final GestureCreateActivity activity;
    private final String message;
    
    
    GestureCreateErrorRunnable(GestureCreateActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }
    
    public void run() {
        AlertDialog dialog = new AlertDialog.Builder(this.activity)
                .setTitle(R.string.error_dialog_title)
                .setMessage(this.message)
                .setPositiveButton(R.string.dialog_ok, new GestureCreateErrorClickListener(this))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .create();
        // Made non-cancelable so the dialog can only be left through OK, which always closes the
        // activity.
        dialog.setCancelable(false);
        dialog.show();        
    }
}
