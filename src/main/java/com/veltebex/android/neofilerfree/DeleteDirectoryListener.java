/*
 * Confirm handler that deletes a folder record by its id through a new BookmarkLoader and shows a
 * non-cancelable error dialog if anything is thrown.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DeleteDirectoryListener implements DialogInterface.OnClickListener {
	final DirectoryChooserActivity activity;
	private final long folderId;

	DeleteDirectoryListener(DirectoryChooserActivity activity, long folderId) {
		this.activity = activity;
		this.folderId = folderId;
	}

	public final void onClick(DialogInterface dialog, int which) {
		try {
			// Any Throwable, not only exceptions, leads to the error dialog; on success nothing is
			// reloaded here.
			new BookmarkLoader(activity).deleteById(folderId);
		} catch (Throwable t) {
			AlertDialog errorDialog = new AlertDialog.Builder(activity)
					.setTitle(R.string.error_dialog_title)
					.setMessage(R.string.delete_data_failed_error)
					.setPositiveButton(R.string.dialog_ok,
							new DeleteDirErrorDismissListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert).create();
			errorDialog.setCancelable(false);
			errorDialog.show();
		}
	}
}
