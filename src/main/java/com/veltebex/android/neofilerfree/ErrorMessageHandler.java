/*
 * Shows an error dialog for each message posted to this handler. The bundle's "ErrorMessage" text
 * is appended below a fixed error line, and the dialog's only button finishes the activity with a
 * cancelled result.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ErrorMessageHandler extends Handler{
	final AbstractFileListActivity activity;
	
	ErrorMessageHandler(final AbstractFileListActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		Bundle bundle = msg.getData();
		String message = bundle.getString("ErrorMessage");
		message = activity.getText(R.string.unjust_file_error) + "\n\n" + message;
		AlertDialog dialog = new AlertDialog.Builder(activity)
					.setTitle(R.string.error_dialog_title)
					.setMessage(message)
					.setPositiveButton(R.string.dialog_ok, new CancelResultClickListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert)
					.create();
		// The dialog cannot be cancelled, so the OK button, which ends the activity, is the only
		// way out.
		dialog.setCancelable(false);
		dialog.show();
	}
}
