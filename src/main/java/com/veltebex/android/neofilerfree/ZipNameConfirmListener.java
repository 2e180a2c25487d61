/*
 * Handles the OK button of the zip name dialog. It turns the typed name into a .zip file in the
 * activity's current directory and starts compressing only when no file or folder already has that
 * path. An empty name or a name clash opens a non-cancelable alert whose OK handler reopens the
 * name dialog.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;

final class ZipNameConfirmListener implements DialogInterface.OnClickListener {
	
	final AbstractFileListActivity activity;
	
	private final EditText nameField;
	
	ZipNameConfirmListener(AbstractFileListActivity activity, EditText nameField)
	{
		this.activity = activity;
		this.nameField = nameField;
	}
	
	@Override
	final public void onClick(DialogInterface dialog, int id) {
		String targetName = nameField.getText().toString();
		// An empty name is passed on to ZipNameRetryListener, so the reopened name dialog starts
		// out empty again.
		if (targetName.length() == 0)
		{
			AlertDialog error = new AlertDialog.Builder(activity)
				.setTitle(R.string.error_dialog_title)
	       		.setMessage(R.string.name_empty_error)
	       		.setPositiveButton(R.string.dialog_ok, new ZipNameRetryListener(this, targetName))
	       		.setIcon(android.R.drawable.ic_dialog_alert)
	       		.create();
			error.setCancelable(false);	
			error.show();
		}
		else
		{
			// ".zip" is always appended. Example: "docs" in /sdcard/work gives
			// /sdcard/work/docs.zip, and "docs.zip" would give docs.zip.zip.
			File candidate = new File(activity.currentDir.getAbsolutePath() + "/" + targetName + ".zip");
			if (candidate.exists())
			{
				AlertDialog error;
				// A folder and a file with the target name get different messages, but both lead
				// back to the name dialog with the typed name kept.
				if (candidate.isDirectory())
				{
					error = new AlertDialog.Builder(activity)
					.setTitle(R.string.error_dialog_title)
		       		.setMessage(R.string.same_name_folder_exist)
		       		.setPositiveButton(R.string.dialog_ok, new ZipOverwriteConfirmListener(this, targetName))
		       		.setIcon(android.R.drawable.ic_dialog_alert)
		       		.create();
				}
				else
				{
					error = new AlertDialog.Builder(activity)
					.setTitle(R.string.error_dialog_title)
		       		.setMessage(R.string.same_name_file_exist)
		       		.setPositiveButton(R.string.dialog_ok, new ZipOverwriteConfirmListener(this, targetName))
		       		.setIcon(android.R.drawable.ic_dialog_alert)
		       		.create();
				}
				error.setCancelable(false);	
				error.show();
			}
			else
			{
				// Compression starts only on this branch, after both the empty check and the
				// existence check have passed.
				AbstractFileListActivity.startCompressFolder(activity, candidate);
			}
		}
		
	}
}
