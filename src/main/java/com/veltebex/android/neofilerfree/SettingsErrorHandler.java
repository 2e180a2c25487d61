/*
 * Handler that shows a non-cancelable alert on the bookmark settings screen, with the ErrorMessage
 * string taken from a message's data bundle. Messages sent from any thread are shown on the thread
 * whose looper the handler uses.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class SettingsErrorHandler extends Handler {
	final BookmarksSettingsActivity activity;
	SettingsErrorHandler(BookmarksSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		final String message = msg.getData().getString("ErrorMessage");

		final AlertDialog dialog = new AlertDialog.Builder(activity)
						.setTitle(R.string.error_dialog_title)
						.setMessage(message)
						.setPositiveButton(R.string.dialog_ok, new ErrorDismissListener(this))
						.setIcon(android.R.drawable.ic_dialog_alert).create();
		dialog.setCancelable(false);
		dialog.show();
	}
}
