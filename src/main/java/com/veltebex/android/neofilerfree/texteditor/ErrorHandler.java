package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.util.ExceptionFormatter;

/**
 * Shows a non-cancelable error dialog when a worker reports a failure; it offers a backup save
 * only when there are unsaved changes, otherwise it just finishes the activity.
 */
final class ErrorHandler extends Handler {

	final TextEditorActivity activity;

	ErrorHandler(TextEditorActivity activity) {
		this.activity = activity;
	}

	public @Override final void handleMessage(Message msg) {
		// Marks the pending action as 99 first so the backup save started from this dialog carries
		// that code into saveToFile.
		activity.pendingAction = 99;
		// An ErrorId of 1 selects the out-of-memory message; any other value, including a missing
		// key that reads as 0, selects the internal-error message.
		int error = msg.getData().getInt("ErrorId");
		try {
			if (activity.textEditor.isModified()) {
				AlertDialog errDialog = new AlertDialog.Builder(activity)
				.setTitle(R.string.error_dialog_title)
				.setMessage((error == 1) ? R.string.out_of_memory_error_and_save_confirm : R.string.internal_error_and_save_confirm)
				.setPositiveButton(R.string.dialog_yes, new BackupSaveClickListener(this))
				.setNegativeButton(R.string.dialog_no, new ExitClickListener(this))
				.setIcon(android.R.drawable.ic_dialog_alert)
				.create();
				errDialog.setCancelable(false);
				errDialog.show();
			} else {
				AlertDialog errDialog = new AlertDialog.Builder(activity)
				.setTitle(R.string.error_dialog_title)
				.setMessage((error == 1) ? R.string.out_of_memory_error_and_finish : R.string.internal_error_and_finish)
				.setPositiveButton(R.string.dialog_ok, new FinishClickListener(this))
				.setIcon(android.R.drawable.ic_dialog_alert)
				.create();
				errDialog.setCancelable(false);
				errDialog.show();
			}
		} catch (Throwable t) {
			// If the dialog cannot be built or shown, the activity is closed anyway; a failure
			// while formatting the exception still logs its toString.
			try {
				Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			} catch (Throwable th) {
				Log.e("NeoFiler Free", th.toString());
			}
			activity.finish();
		}
	}
}
