/*
 * Shows a modal error dialog on the gesture list activity. The dialog has a fixed title, the
 * stored message and an OK button that cancels and finishes that activity.
 */
package com.veltebex.android.ui;

import android.app.AlertDialog;

import com.veltebex.android.neofilerfree.R;

final class GestureListErrorRunnable implements Runnable {

    final GestureListActivity activity;
    private final String message;
    
    
    GestureListErrorRunnable(GestureListActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }
    
    public void run() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.error_dialog_title)
                .setMessage(this.message)
                .setPositiveButton(R.string.dialog_ok, new  GestureListErrorClickListener(this))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .create();
        // Non-cancelable, so the user must press OK, and pressing OK always closes the list
        // screen.
        dialog.setCancelable(false);
        dialog.show();
    }
}
