/*
 * Handler that shows a non-cancelable alert for each message, using the ErrorMessage string from
 * the message's Bundle, such as those BitmapSaver sends. Its OK button gets a
 * SaveAndFinishClickListener built with the ErrorKind, which defaults to 0 when absent.
 */
package com.veltebex.android.neofilerfree.paint;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.veltebex.android.neofilerfree.R;

final class ErrorHandler extends Handler
{
	final PaintActivity activity;


	ErrorHandler(PaintActivity paintActivity)
	{
		super();

		activity = paintActivity;
	}


	@Override
	public final void handleMessage(Message msg)
	{
		Bundle b = msg.getData();

		String errorMessage = b.getString("ErrorMessage");
		int errorKind = b.getInt("ErrorKind", 0);


		AlertDialog errorDialog = new AlertDialog.Builder(activity)
			.setTitle(R.string.error_dialog_title)
			.setMessage(errorMessage)
			.setPositiveButton(R.string.dialog_ok, new SaveAndFinishClickListener(this, errorKind))
			.setIcon(android.R.drawable.ic_dialog_alert)
			.create();

		errorDialog.setCancelable(false);
		errorDialog.show();
	}
}
