/*
 * Shows an internal-error alert for every message it receives, ignoring the message's contents.
 * The alert runs on the handler's thread, and pressing OK finishes the settings activity.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.veltebex.android.neofilerfree.R;

final class ErrorMessageHandler extends Handler {
    final TextEditorViewSettingsActivity activity;
    ErrorMessageHandler(TextEditorViewSettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void handleMessage(Message msg) {
        AlertDialog dialog = new AlertDialog.Builder(this.activity)
        .setTitle(R.string.error_dialog_title)
        .setMessage(R.string.internal_error)
        .setPositiveButton(R.string.dialog_ok, 
                new ErrorDialogFinishListener(this))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .create();
        // The dialog can't be canceled, so the back key can't dismiss it. The only way out is OK,
        // which finishes the activity.
        dialog.setCancelable(false);
        dialog.show();
    }
}
