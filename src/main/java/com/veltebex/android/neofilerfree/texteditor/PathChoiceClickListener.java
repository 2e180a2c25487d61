/*
 * Acts on a choice from a list dialog by reloading or reopening the activity's current file. Index
 * 0 passes null for the label and value; any other index passes the entries at that index. A
 * pending reload takes priority. Otherwise the file is reopened with checks skipped, after
 * confirming that it still exists; if it does not, a non-cancelable alert shows its path.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.veltebex.android.neofilerfree.R;

final class PathChoiceClickListener implements DialogInterface.OnClickListener
{
	final TextEditorActivity activity;
	private final String[] labels;
	private final String[] values;
	
	PathChoiceClickListener(final TextEditorActivity act, final String[] pathsParam,
			final String[] locationsParam)
	{
		this.activity = act;
		this.labels = pathsParam;
		this.values = locationsParam;
	}
	
	public void onClick(final DialogInterface dialog, final int which)
	{
		dialog.dismiss();

		if(this.activity.fileState.reloadPending)
		{
			// In the reload path, checks are turned back on, and the method returns before the
			// existence test below.
			this.activity.fileState.skipChecks = false;

			if(which == 0)
			{
				TextEditorActivity.reloadFile(this.activity, this.activity.fileState.file,
						null, null, this.activity.fileState.encoding);
			}
			else
			{
				// labels and values must hold an entry at every non-zero index the dialog can
				// return; for example, which 2 needs both arrays to have length 3 or more.
				TextEditorActivity.reloadFile(this.activity, this.activity.fileState.file,
						this.labels[which], this.values[which], this.activity.fileState.encoding);
			}

			return;
		}

		// With no current file, the click only dismisses the dialog.
		if(this.activity.fileState.file == null)
			return;

		if(!this.activity.fileState.file.exists())
		{
			final AlertDialog errAlert = new AlertDialog.Builder(this.activity)
				.setTitle(R.string.error_dialog_title)
				.setMessage(this.activity.getText(R.string.path_not_exist_error).toString()
					+ "\n\n"
					+ this.activity.getText(R.string.file_property_dialog_path_title).toString()
					+ "\n" + this.activity.fileState.file.getAbsolutePath())
				.setPositiveButton(R.string.dialog_ok, new ErrorDialogOkListener(this))
				.setIcon(android.R.drawable.ic_dialog_alert).create();

			errAlert.setCancelable(false);
			errAlert.show();
			return;
		}

		// These flags are set only after the file is known to exist, so a missing file leaves them
		// unchanged.
		this.activity.fileState.skipChecks = true;
		this.activity.fileState.tryAgain = false;

		if(which == 0)
		{
			TextEditorActivity.openFile(this.activity, this.activity.fileState.file, null,
					null, true, this.activity.fileState.encoding);
		}
		else
		{
			TextEditorActivity.openFile(this.activity, this.activity.fileState.file,
					this.labels[which], this.values[which], true,
					this.activity.fileState.encoding);
		}
	}
}
