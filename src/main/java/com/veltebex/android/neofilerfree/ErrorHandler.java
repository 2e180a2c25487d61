/*
 * Handler that turns a message carrying an ErrorMessage string in its data bundle into an alert on
 * the bookmark order screen. Messages may be sent from any thread; the dialog is built and shown
 * on the thread whose looper the handler uses.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class ErrorHandler extends Handler {
	final BookmarksOrderSettingsActivity activity;
	ErrorHandler(BookmarksOrderSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		final String message = msg.getData().getString("ErrorMessage");

		final AlertDialog dialog = new AlertDialog.Builder(activity)
						.setTitle(R.string.error_dialog_title)
						.setMessage(message)
						.setPositiveButton(R.string.dialog_ok, new DismissListener(this))
						.setIcon(android.R.drawable.ic_dialog_alert).create();
		// Not cancelable, so back does not close it; only the OK button does.
		dialog.setCancelable(false);
		dialog.show();
	}
}
