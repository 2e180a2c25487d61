/*
 * Shows an error alert with the held message on the gesture list activity, and its OK button
 * finishes the activity as cancelled through ErrorMessageOkListener.
 */
package com.veltebex.android.ui;

import android.app.AlertDialog;

import com.veltebex.android.neofilerfree.R;

final class ErrorMessageRunnable implements Runnable
{
	final GestureListActivity activity;

	private final String message;

	ErrorMessageRunnable(GestureListActivity activity, String message)
	{
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run()
	{
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.error_dialog_title).setMessage(message).setPositiveButton(R.string.dialog_ok, new ErrorMessageOkListener(this)).setIcon(android.R.drawable.ic_dialog_alert).create();
		// Not cancelable, so the back key cannot dismiss it and OK is the only way out.
		dialog.setCancelable(false);
		dialog.show();
	}
}
