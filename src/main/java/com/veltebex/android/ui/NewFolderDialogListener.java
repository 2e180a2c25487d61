/*
 * Reads the name typed into the dialog, records it as candidateName, and branches on it. An empty
 * name or an existing folder shows an alert whose OK opens action dialog 210, an existing file
 * opens action dialog 211, and a free name goes straight to selectGestureFile.
 */
package com.veltebex.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.veltebex.android.neofilerfree.R;

import java.io.File;

/**
 * Handles the OK button of the new-folder name dialog by validating the entered name and passing a
 * new target to selectGestureFile.
 */
final class NewFolderDialogListener implements DialogInterface.OnClickListener
{
	final GestureFileChooserActivity activity;

	private final EditText nameField;

	NewFolderDialogListener(GestureFileChooserActivity activity, EditText nameField)
	{
		this.activity = activity;
		this.nameField = nameField;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		String name = nameField.getText().toString();
		// candidateName is stored before any check, so it holds the typed text in every branch,
		// even when that text is empty.
		activity.candidateName = name;

		if (name.length() == 0)
		{
			AlertDialog errorDialog = new AlertDialog.Builder(activity).setTitle(R.string.error_dialog_title).setMessage(R.string.name_empty_error).setPositiveButton(R.string.dialog_ok, new NameConfirmListener(this, name)).setIcon(android.R.drawable.ic_dialog_alert).create();
			errorDialog.setCancelable(false);
			errorDialog.show();
		}
		else
		{
			// The path is the current directory's absolute path plus a slash and the raw name; for
			// example, directory /mnt/sdcard and name notes give /mnt/sdcard/notes.
			File target = new File(activity.currentDir.getAbsolutePath() + "/" + name);
			if (target.exists())
			{
				if (target.isDirectory())
				{
					AlertDialog errorDialog = new AlertDialog.Builder(activity).setTitle(R.string.error_dialog_title).setMessage(R.string.same_name_folder_exist).setPositiveButton(R.string.dialog_ok, new FolderOverwriteConfirmListener(this, name)).setIcon(android.R.drawable.ic_dialog_alert).create();
					errorDialog.setCancelable(false);
					errorDialog.show();
				}
				else
				{
					activity.showActionDialog(211);
				}
			}
			else
			{
				GestureFileChooserActivity.selectGestureFile(activity, target);
			}
		}
	}
}
