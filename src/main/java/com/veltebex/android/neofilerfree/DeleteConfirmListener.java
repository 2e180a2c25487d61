/*
 * Confirm button of the bookmark delete dialog: it deletes the row at the activity's
 * selectedPosition, then either reloads the list there or shows a non-cancelable error.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final BookmarksSettingsActivity activity;

	DeleteConfirmListener(BookmarksSettingsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		AlertDialog errorDialog;
		// The id comes from column 0 at selectedPosition; any affected-row count other than
		// exactly 1, including 0, shows the error and skips the reload.
		if (activity.database.deleteById((Long)activity.bookmarks[0][activity.selectedPosition]) != 1) {
			// if deleting data failed, show error dialog
			errorDialog = new AlertDialog.Builder(activity)
					.setTitle(R.string.error_dialog_title)
					.setMessage(R.string.delete_data_failed_error)
					.setPositiveButton(R.string.dialog_ok,
							new DeleteErrorDismissListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert).create();
			errorDialog.setCancelable(false);
			errorDialog.show();
		} else {
			activity.reloadBookmarks(activity.selectedPosition);
		}
	}
}
