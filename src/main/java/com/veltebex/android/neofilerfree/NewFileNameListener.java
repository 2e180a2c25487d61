/*
 * Creates a new file or folder in the current directory when the name dialog is confirmed.
 * candidateIsDir, set before this dialog opens, selects mkdir or createNewFile. An empty name, an
 * existing entry or a failed creation each shows a non-cancelable error dialog, and a success
 * posts an AddFileRunnable to the activity's handler.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;

final class NewFileNameListener implements DialogInterface.OnClickListener {

	/*
	 * MEMBERS
	 */
	final AbstractFileListActivity activity;
	private final EditText nameText;

	/*
	 * CONSTRUCTORS
	 */
	NewFileNameListener(final AbstractFileListActivity parent, final EditText nameText) {
		this.activity = parent;
		this.nameText = nameText;
	}

	/*
	 * METHODS
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		final String name = this.nameText.getText().toString();
		// An empty name stops here, before any file-system access.
		if (name.length() == 0) {
			// Name is empty.
			final AlertDialog error = new AlertDialog.Builder(this.activity).setTitle(
					R.string.error_dialog_title).setMessage(R.string.name_empty_error).setPositiveButton(
					R.string.dialog_ok, new SetPathClickListener(this, name)).setIcon(
					android.R.drawable.ic_dialog_alert).create();
			error.setCancelable(false);
			error.show();
			return;
		}
		// The path joins the current directory's absolute path and the name with "/", so the name
		// notes in /sdcard becomes /sdcard/notes.
		final File dest = new File(this.activity.currentDir.getAbsolutePath() + "/" + name);
		// The message follows the type of the existing entry, folder or file, not the type being
		// created.
		if (dest.exists()) {
			// File name already exists.
			final AlertDialog exists = new AlertDialog.Builder(this.activity).setTitle(
					R.string.error_dialog_title).setMessage(
					dest.isDirectory() ? R.string.same_name_folder_exist : R.string.same_name_file_exist).setPositiveButton(
					R.string.dialog_ok, new NameSelectListener(this, name)).setIcon(
					android.R.drawable.ic_dialog_alert).create();
			exists.setCancelable(false);
			exists.show();
		} else {
			final boolean success;
			if (this.activity.candidateIsDir) {
				// Create a folder.
				success = dest.mkdir();
			} else {
				// Create a file.
				boolean result = false;
				// An exception from createNewFile is swallowed and leaves result false, so it is
				// handled like a refused creation.
				try {
					result = dest.createNewFile();
				} catch (final Throwable e) {
					// Do nothing.
				}
				success = result;
			}
			// Before the failure dialog appears, the typed name is kept in candidateName on the
			// activity.
			if (!success) {
				// Creation failure.
				this.activity.candidateName = name;
				final AlertDialog creationError =
					new AlertDialog.Builder(this.activity).setTitle(R.string.error_dialog_title).setMessage(
							this.activity.candidateIsDir ? R.string.folder_create_failure_error
									: R.string.file_create_failure_error).setPositiveButton(
											R.string.dialog_ok, new ApplyValueListener(this, name)).setIcon(
											android.R.drawable.ic_dialog_alert).create();
				creationError.setCancelable(false);
				creationError.show();
			} else {
				// Show the result.
				this.activity.handler.post(new AddFileRunnable(this, dest));
			}
		}
	}

}
