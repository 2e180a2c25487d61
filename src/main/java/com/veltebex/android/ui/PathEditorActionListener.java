/*
 * Handles the editor action on the path field: it moves the file chooser to the typed directory,
 * or shows an alert when the path does not exist or is not a directory. Each alert's OK resets the
 * field to the current directory and focuses it again.
 */
package com.veltebex.android.ui;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;

import java.io.File;

final class PathEditorActionListener implements TextView.OnEditorActionListener
{
	final GestureFileChooserActivity activity;

	PathEditorActionListener(GestureFileChooserActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		String filename = v.getText().toString();

		if (filename.length() == 0)
		{
			// An empty field means rootDir, which is also written back into the field.
			filename = GestureFileChooserActivity.rootDir.getAbsolutePath();
			v.setText(filename);
		}
		else
		{
			if (filename.startsWith("/"))
				filename = "/" + filename;
		}

		File f = new File(filename);

		if (!f.exists())
		{
			AlertDialog dialog = new AlertDialog.Builder(activity)
					.setTitle(R.string.error_dialog_title)
					.setMessage(R.string.path_not_exist_error)
					.setPositiveButton(R.string.dialog_ok, new PathNotFoundOkListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert)
					.create();
			dialog.setCancelable(false);
			dialog.show();
		}
		else
		{
			if (f.isDirectory())
			{
				// Entering the current directory again only rewrites the field with its absolute
				// path; a different directory clears navHistory and reloads with selection 0.
				if (!activity.currentDir.getAbsolutePath().equals(f.getAbsolutePath()))
				{
					activity.navHistory.clear();
					activity.currentDir = f;
					GestureFileChooserActivity.reloadDirectory(activity, activity.currentDir, activity.fileAdapter, 0);
				}
				else
				{
					activity.pathView.setText(activity.currentDir.getAbsolutePath());
				}
			}
			else
			{
				AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.error_dialog_title).setMessage(R.string.path_wrong_error).setPositiveButton(R.string.dialog_ok, new PathWrongOkListener(this)).setIcon(android.R.drawable.ic_dialog_alert).create();
				dialog.setCancelable(false);
				dialog.show();
			}
		}

		// Returning false leaves the editor action unconsumed, so the system's default handling
		// still runs.
		return false;
	}
}
