/*
 * Handles the confirm button of a delete prompt: it deletes one bookmark record through a new
 * BookmarkLoader, passing dataSize as the id. Any failure is caught and shown in an error alert.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DeleteDataClickListener implements DialogInterface.OnClickListener {
	final AbstractFileListActivity activity;
	private final long dataSize;

	DeleteDataClickListener(AbstractFileListActivity activity, long dataSize) {
		this.activity = activity;
		this.dataSize = dataSize;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			BookmarkLoader b = new BookmarkLoader(activity);
			b.deleteById(dataSize);
		} catch(Throwable e) {
			AlertDialog aDialog = new AlertDialog.Builder(activity)
			.setTitle(R.string.error_dialog_title)
			.setMessage(R.string.delete_data_failed_error)
			.setPositiveButton(R.string.dialog_ok, new ErrorDialogClickListener(this))
			.setIcon(android.R.drawable.ic_dialog_alert)
			.create();
			// Not cancelable, so the back key cannot close the alert; only its OK button, handled
			// by ErrorDialogClickListener, does.
			aDialog.setCancelable(false);
			aDialog.show();
		}
	}
}
