/*
 * Handler that turns a Message into a modal error dialog on the activity. It reads the text from
 * the "ErrorMessage" key of the message's data Bundle, shows it in an alert with a title, a
 * warning icon and one OK button, and makes the alert non-cancelable, so only OK closes it.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

/**
 * エラーメッセージを受け取ってダイアログ表示するHandler
 */
final class ErrorMessageHandler2 extends Handler {
final AbstractFileListActivity activity;
ErrorMessageHandler2(AbstractFileListActivity activity) {
	this.activity = activity;
}
	@Override
	public final void handleMessage(Message msg) {
		// Bundle.getString gives null when the key is absent, and then the alert is shown with no
		// body text.
		String errorMessage = msg.getData().getString("ErrorMessage");
		AlertDialog dialog = new AlertDialog.Builder(activity)
		.setTitle(R.string.error_dialog_title)
		.setMessage(errorMessage)
		.setPositiveButton(R.string.dialog_ok, new ErrorDialogOkListener(this))
		.setIcon(android.R.drawable.ic_dialog_alert)
		.create();
		dialog.setCancelable(false);
		dialog.show();
	}
}
