/*
 * Shows a modal error dialog on the activity reached through the save runnable's listener. The
 * dialog has a fixed title, the stored message and an OK button that only closes it.
 */
package com.veltebex.android.ui;

import android.app.AlertDialog;

import com.veltebex.android.neofilerfree.R;

final class GestureSaveErrorRunnable implements Runnable {

    final GestureSaveRunnable parent;
    private final String message;
    
    
    GestureSaveErrorRunnable(GestureSaveRunnable parent, String message) {
        this.parent = parent;
        this.message = message;
    }
    
    public void run() {
        AlertDialog dialog = new AlertDialog.Builder(this.parent.listener.activity)
                .setTitle(R.string.error_dialog_title)
                .setMessage(this.message)
                .setPositiveButton(R.string.dialog_ok, new GestureSaveErrorOkListener(this))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .create();
        // Non-cancelable, so the message stays on screen until OK is pressed.
        dialog.setCancelable(false);
        dialog.show();        
    }
}
