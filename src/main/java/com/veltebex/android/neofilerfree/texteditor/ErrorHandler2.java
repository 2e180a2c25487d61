/*
 * Shows an error dialog for each message it receives, reading the text from the "ErrorMessage" key
 * and the kind from "ErrorKind" (default 0) of the message's data bundle. The kind is handed to
 * ErrorDialogListener for the OK button. If building or showing the dialog throws, the error is
 * logged and the activity is finished.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.util.ExceptionFormatter;

/**
 * エラーダイアログ
 */
final class ErrorHandler2 extends Handler
{
	final TextEditorActivity activity;

	ErrorHandler2(TextEditorActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		try
		{
			// メッセージ内容を表示する
			Bundle bundle = msg.getData();
			String message = bundle.getString("ErrorMessage");
			int errorKind = bundle.getInt("ErrorKind", 0);

			AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(R.string.error_dialog_title)
				.setMessage(message)
				.setPositiveButton(R.string.dialog_ok,
				new ErrorDialogListener(this, errorKind))
				.setIcon(android.R.drawable.ic_dialog_alert)
				.create();
			// Not cancelable, so the dialog is closed only through OK, which runs the listener's
			// action for the kind.
			dialog.setCancelable(false);
			dialog.show();
		}
		catch (Throwable e)
		{
			try
			{
				Log.e("NeoFiler Free", ExceptionFormatter.format(e));
			}
			catch (Throwable ignore)
			{
				Log.e("NeoFiler Free", ignore.toString());
			}
			activity.finish();
		}
	}
}
