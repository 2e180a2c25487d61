/*
 * Shows a modal error dialog on the activity of the given GestureDeleteListener host. The dialog
 * has a fixed title, the stored message and one OK button whose listener cancels and finishes that
 * activity.
 */
package com.veltebex.android.ui;

import android.app.AlertDialog;

import com.veltebex.android.neofilerfree.R;

final class ColorChooserErrorRunnable implements Runnable {

    final GestureDeleteListener host;
    private final String message;
    
    
    ColorChooserErrorRunnable(GestureDeleteListener host, String message) {
        this.host = host;
        this.message = message;
    }
    
    public void run() {
        AlertDialog dialog = new AlertDialog.Builder(host.activity)
                .setTitle(R.string.error_dialog_title)
                .setMessage(this.message)
                .setPositiveButton(R.string.dialog_ok, new ColorChooserErrorClickListener(this))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .create();
        // Back and outside taps cannot close the dialog, so OK is the only way out, and OK always
        // ends the activity.
        dialog.setCancelable(false);
        dialog.show();
    }
}
