/*
 * Shows a file error dialog when a message arrives. The text joins a fixed error string with the
 * "ErrorMessage" string from the message bundle. The dialog's OK button closes the activity
 * through ErrorDialogOkListener.
 */
package com.veltebex.android.neofilerfree.paint;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.veltebex.android.neofilerfree.R;

final class PaintErrorHandler extends Handler {

	final PaintActivity activity;

	PaintErrorHandler(PaintActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		String detail = msg.getData().getString("ErrorMessage");
		String message = activity.getText(R.string.unjust_file_error) + "\n\n" + detail;

		AlertDialog d = new AlertDialog.Builder(activity).setTitle(
				R.string.error_dialog_title).setMessage(message).setPositiveButton(
				R.string.dialog_ok, new ErrorDialogOkListener(this)).setIcon(
				android.R.drawable.ic_dialog_alert).create();

		// The dialog cannot be cancelled, so back cannot skip the OK path that closes the
		// activity.
		d.setCancelable(false);
		d.show();
	}
}
