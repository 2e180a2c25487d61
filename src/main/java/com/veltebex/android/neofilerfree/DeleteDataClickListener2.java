/*
 * Confirm-button listener that deletes one bookmark record, chosen by the id captured when the
 * listener was built. The deletion runs through a fresh BookmarkLoader on the chooser activity.
 * Any failure raises an error dialog instead of propagating.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Confirm button that deletes the bookmark data with the given id.
 */
final class DeleteDataClickListener2 implements DialogInterface.OnClickListener {

	final FileChooserActivity activity;
	private final long bookmarkId;
	
	DeleteDataClickListener2 (final FileChooserActivity activity, final long bookmarkId) {
		this.activity = activity;
		this.bookmarkId = bookmarkId;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// Catching Throwable means even runtime errors from opening or deleting become the
			// error dialog below rather than a crash.
			final BookmarkLoader db = new BookmarkLoader(activity);
			db.deleteById(bookmarkId);
		}
		catch (final Throwable th) {
			final AlertDialog errorDialog =
					(new AlertDialog.Builder(activity))
						.setTitle(R.string.error_dialog_title)
						.setMessage(R.string.delete_data_failed_error)
						.setPositiveButton(R.string.dialog_ok, new DeleteDataErrorDialogListener(this))
						.setIcon(android.R.drawable.ic_dialog_alert)
						.create();
			
			// Not cancelable, so the user must press OK, handled by DeleteDataErrorDialogListener,
			// which does nothing further.
			errorDialog.setCancelable(false);
			errorDialog.show();
		}
	}

}
