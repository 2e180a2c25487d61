/*
 * Shows an alert with the load-failure message built by GestureLoaderRunnable; its OK button
 * finishes the gesture list activity as cancelled through LoadErrorOkListener.
 */
package com.veltebex.android.ui;

import android.app.AlertDialog;

import com.veltebex.android.neofilerfree.R;

final class LoadErrorRunnable implements Runnable
{
	final GestureLoaderRunnable parent;

	private final String message;

	LoadErrorRunnable(GestureLoaderRunnable parent, String message)
	{
		this.parent = parent;
		this.message = message;
	}

	@Override
	public void run()
	{
		AlertDialog dialog = new AlertDialog.Builder(parent.activity).setTitle(R.string.error_dialog_title).setMessage(message).setPositiveButton(R.string.dialog_ok, new LoadErrorOkListener(this)).setIcon(android.R.drawable.ic_dialog_alert).create();
		// Blocking cancel leaves OK as the only exit.
		dialog.setCancelable(false);
		dialog.show();
	}
}
