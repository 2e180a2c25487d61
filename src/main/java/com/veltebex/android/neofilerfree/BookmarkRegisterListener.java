/*
 * Validates and stores a bookmark when the input dialog is confirmed. It reads the name, the path
 * and a checkbox, then rejects an empty name, an empty path and a name already in the bookmark
 * store, in that order. Each rejection shows a non-cancelable error dialog whose OK listener
 * reopens the input dialog. A valid entry is inserted with a rank and announced in a toast, and an
 * exception during that step leads to a failure dialog that also reopens the input.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

final class BookmarkRegisterListener implements DialogInterface.OnClickListener {

	/*
	 * MEMBERS
	 */
	final AbstractFileListActivity activity;
	private final EditText nameText;
	private final EditText pathText;
	private final CheckBox checkBox;

	/*
	 * CONSTRUCTORS
	 */
	BookmarkRegisterListener(final AbstractFileListActivity parent, final EditText nameText,
			final EditText pathText, final CheckBox checkBox) {
		this.activity = parent;
		this.nameText = nameText;
		this.pathText = pathText;
		this.checkBox = checkBox;
	}

	/*
	 * METHODS
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		final String name = this.nameText.getText().toString();
		final String path = this.pathText.getText().toString();
		final boolean front = this.checkBox.isChecked();
		// The checks run one after another and each returns, so only the first problem found is
		// reported.
		if (name.length() == 0) {
			// Name is empty.
			final AlertDialog error = new AlertDialog.Builder(this.activity).setTitle(
					R.string.error_dialog_title).setMessage(R.string.settings_bookmarks_name_empty_error)
					.setPositiveButton(R.string.dialog_ok, new BookmarkNameEmptyListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert).create();
			// Not cancelable, so the dialog can close only through OK, whose listener brings back
			// the input dialog.
			error.setCancelable(false);
			error.show();
			return;
		}
		if (path.length() == 0) {
			// Path is empty.
			final AlertDialog error = new AlertDialog.Builder(this.activity).setTitle(
					R.string.error_dialog_title).setMessage(R.string.settings_bookmarks_path_empty_error)
					.setPositiveButton(R.string.dialog_ok, new BookmarkPathEmptyListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert).create();
			error.setCancelable(false);
			error.show();
			return;
		}
		// Check the duplication of name.
		final BookmarkLoader database = new BookmarkLoader(this.activity);
		// A result of -1 from findIdByName means no match; any id of 0 or more means the name is
		// already taken.
		if (database.findIdByName(name) > -1L) {
			final AlertDialog error = new AlertDialog.Builder(this.activity).setTitle(
					R.string.error_dialog_title).setMessage(R.string.settings_bookmarks_same_name_exist_error)
					.setPositiveButton(R.string.dialog_ok, new BookmarkDuplicateListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert).create();
			error.setCancelable(false);
			error.show();
		} else {
			// Register the bookmark.
			final int rank;
			// A checked box gives rank 0 and an unchecked one gives 99999; these are the only two
			// ranks this listener stores.
			if (front) {
				rank = 0;
			} else {
				rank = 99999;
			}
			try {
				database.insert(name, path, rank);
				// The placeholder %%FILE_NAME%% in the message text is replaced by the entered
				// name.
				final String message = this.activity.getText(R.string.settings_bookmarks_data_registered_message)
				.toString().replace("%%FILE_NAME%%", name);
				// The activity's single toast is reused when it exists, so a new message replaces
				// its text instead of creating a second toast.
				if (this.activity.toast != null) {
					this.activity.toast.setText(message);
				} else {
					this.activity.toast = Toast.makeText(this.activity, message, Toast.LENGTH_SHORT);
				}
				this.activity.toast.show();
			} catch (final Throwable e) {
				// This also catches a throwable from the toast calls, so the failure dialog can
				// appear even after the insert itself succeeded.
				final AlertDialog error = new AlertDialog.Builder(this.activity).setTitle(R.string.error_dialog_title)
						.setMessage(R.string.regist_data_failed_error).setPositiveButton(R.string.dialog_ok,
								new BookmarkRegisterFailedListener(this)).setIcon(android.R.drawable.ic_dialog_alert).create();
				error.setCancelable(false);
				error.show();
			}
		}
	}

}
