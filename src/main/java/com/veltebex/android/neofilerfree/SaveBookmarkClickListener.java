/*
 * Save button of the bookmark edit dialog. It reads the name, the path and the default-order
 * checkbox, rejects empty fields, then acts on the activity's dialogMode: 0 registers a bookmark,
 * 1 updates the selected row and 2 inserts one. Duplicate names, thrown errors and a failed update
 * each show a non-cancelable error dialog, and most of those dialogs' OK listeners reopen dialog 1
 * for a retry. A successful save calls reloadBookmarks with selectedPosition.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

final class SaveBookmarkClickListener implements DialogInterface.OnClickListener {
	/**
	 * Checked means default order and passes 0 to insert or update; unchecked passes 99999.
	 */
	private final CheckBox checkBox;
	private final EditText nameField;
	private final EditText pathField;
	/**
	 * The error listeners reach the activity through this field to reopen dialog 1.
	 */
	final BookmarksSettingsActivity activity;

	SaveBookmarkClickListener(BookmarksSettingsActivity activity,
			EditText name, EditText path, CheckBox checkBox) {
		this.activity = activity;
		nameField = name;
		pathField = path;
		this.checkBox = checkBox;
	}

	public final void onClick(DialogInterface dialog, int which) {
		AlertDialog errorDialog;
		String name = nameField.getText().toString();
		String path = pathField.getText().toString();
		boolean isDefaultOrder = checkBox.isChecked();

		// The name is checked before the path, so when both are empty only the name error appears.
		if (name.length() == 0) {
			// if text of bookmark name is empty, show error dialog
			errorDialog = new AlertDialog.Builder(activity)
					.setTitle(R.string.error_dialog_title)
					.setMessage(R.string.settings_bookmarks_name_empty_error)
					.setPositiveButton(R.string.dialog_ok,
							new EmptyNameErrorListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert).create();
			errorDialog.setCancelable(false);
			errorDialog.show();
		} else if (path.length() == 0) {
			// if text of bookmark path is empty, show error dialog
			errorDialog = new AlertDialog.Builder(activity)
					.setTitle(R.string.error_dialog_title)
					.setMessage(R.string.settings_bookmarks_path_empty_error)
					.setPositiveButton(R.string.dialog_ok,
							new EmptyPathErrorListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert).create();
			errorDialog.setCancelable(false);
			errorDialog.show();
		} else {
			// The inputs are stored on the activity before any mode runs, even when a later
			// duplicate check or save fails.
			activity.inputName = name;
			activity.inputPath = path;
			// A dialogMode other than 0, 1 or 2 matches no case and saves nothing.
			switch (activity.dialogMode) {
			case 0: // if mode is registration
				// Any result above -1 counts as an existing bookmark with this name and stops
				// registration before insert.
				if (activity.database.findIdByName(name) > -1)
				// if same name data already exist, show error dialog
				{
					errorDialog = new AlertDialog.Builder(activity)
							.setTitle(R.string.error_dialog_title)
							.setMessage(
									R.string.settings_bookmarks_same_name_exist_error)
							.setPositiveButton(R.string.dialog_ok,
									new SameNameErrorListener(this))
							.setIcon(android.R.drawable.ic_dialog_alert)
							.create();
					errorDialog.setCancelable(false);
					errorDialog.show();
					break;
				}
				// In registration the name lookup sits outside this try, so only failures of
				// insert and reload reach the catch below.
				try {
					activity.database.insert(
							name,
							path,
							isDefaultOrder ? 0
									: 99999);
					activity.reloadBookmarks(activity.selectedPosition);
				} catch (Throwable t) { // if registration failed, show
										// error dialog
					errorDialog = new AlertDialog.Builder(activity)
							.setTitle(R.string.error_dialog_title)
							.setMessage(R.string.regist_data_failed_error)
							.setPositiveButton(R.string.dialog_ok,
									new RegisterErrorListener(this))
							.setIcon(android.R.drawable.ic_dialog_alert)
							.create();
					errorDialog.setCancelable(false);
					errorDialog.show();
				}
				break;
			case 1: // if mode is update
			{
				// The duplicate check runs only when the name changed, so saving a row under its
				// own name is allowed; String.equals makes the comparison case-sensitive.
				if (!name.equals((String) activity.bookmarks[1][activity.selectedPosition])) { // if
																		// input
																		// bookmark
																		// name
																		// is
																		// different
																		// with
																		// origin
																		// bookmark
																		// name,
																		// retrive
																		// by
																		// same
																		// name
					if (activity.database.findIdByName(name) > -1) // if same name data
													// already exist
					{
						errorDialog = new AlertDialog.Builder(activity)
								.setTitle(R.string.error_dialog_title)
								.setMessage(
										R.string.settings_bookmarks_same_name_exist_error)
								.setPositiveButton(R.string.dialog_ok,
										new SameNameUpdateErrorListener(this))
								.setIcon(android.R.drawable.ic_dialog_info)
								.create();
						errorDialog.setCancelable(false);
						errorDialog.show();
						break;
					}
				}
				try {
					// Id and sort order are read from columns 0 and 4 of the selected row, and the
					// row's current order is passed to update with the new fields.
					long id = (Long) activity.bookmarks[0][activity.selectedPosition];
					long order = (Long) activity.bookmarks[4][activity.selectedPosition];
					// When update returns 1L, the dialog with UpdateErrorNoopListener is shown and
					// the reload is skipped; any other return value goes on to the reload.
					if (activity.database.update(id, name, path,
							isDefaultOrder ? 0
									: 99999, order) == 1L) {
						// if update data failed
						errorDialog = new AlertDialog.Builder(activity)
								.setTitle(R.string.error_dialog_title)
								.setMessage(R.string.update_data_failed_error)
								.setPositiveButton(R.string.dialog_ok,
										new UpdateErrorNoopListener(this))
								.setIcon(android.R.drawable.ic_dialog_alert)
								.create();
						errorDialog.setCancelable(false);
						errorDialog.show();
						break;
					}
					activity.reloadBookmarks(activity.selectedPosition);
				} catch (Throwable t) {
					// if update failed, show error dialog
					errorDialog = new AlertDialog.Builder(activity)
							.setTitle(R.string.error_dialog_title)
							.setMessage(R.string.update_data_failed_error)
							.setPositiveButton(R.string.dialog_ok,
									new UpdateErrorListener(this))
							.setIcon(android.R.drawable.ic_dialog_alert)
							.create();
					errorDialog.setCancelable(false);
					errorDialog.show();
				}
			}
				break;
			case 2: // if mode is insertion
				try {
					// In insertion the name lookup is inside the try, so a throw from it shows the
					// regist-failed dialog instead of escaping.
					if (activity.database.findIdByName(name) > -1) {
						// if same name data already exist
						errorDialog = new AlertDialog.Builder(activity)
								.setTitle(R.string.error_dialog_title)
								.setMessage(
										R.string.settings_bookmarks_same_name_exist_error)
								.setPositiveButton(R.string.dialog_ok,
										new SameNameInsertErrorListener(this))
								.setIcon(android.R.drawable.ic_dialog_info)
								.create();
						errorDialog.setCancelable(false);
						errorDialog.show();
						break;
					}

					activity.database
							.insert(name, path,
									isDefaultOrder ? 0
											: 99999);
					// The reload gets the current selectedPosition, not the index of the new row.
					activity.reloadBookmarks(activity.selectedPosition);
				} catch (Throwable t) { // if insertion failed, show
										// error dialog
					errorDialog = new AlertDialog.Builder(activity)
							.setTitle(R.string.error_dialog_title)
							.setMessage(R.string.regist_data_failed_error)
							.setPositiveButton(R.string.dialog_ok,
									new InsertErrorListener(this))
							.setIcon(android.R.drawable.ic_dialog_alert)
							.create();
					errorDialog.setCancelable(false);
					errorDialog.show();
				}
				break;
			}
		}
	}
}
