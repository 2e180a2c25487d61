package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

import java.io.File;

final class PathEditActionListener implements TextView.OnEditorActionListener {
	final DirectoryChooserActivity activity;

	PathEditActionListener(DirectoryChooserActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles the path entered in the toolbar. Always returns false, so the default editor action
	 * still runs.
	 */
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		String inputText = v.getText().toString(); // get input path
		File originFile = DirectoryChooserActivity.rootDir;
		// if input path is empty, reset path
		if (inputText.length() == 0) {
			// Empty input falls back to the default directory and shows it in the field.
			v.setText(inputText = originFile.getAbsolutePath());
		} else if (!inputText.startsWith("/")) {
			// Input without a leading "/" gets one prepended, for example "sdcard" becomes
			// "/sdcard".
			inputText = "/" + inputText;
		}

		AlertDialog errorDialog;
		File inputFile = new File(inputText);
		if (!inputFile.exists()) {
			// if input path isn't exist, show error dialog
			errorDialog = new AlertDialog.Builder(activity)
					.setTitle(R.string.error_dialog_title)
					.setMessage(R.string.path_not_exist_error)
					.setPositiveButton(R.string.dialog_ok,
							new PathNotExistResetListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert).create();
			errorDialog.setCancelable(false);
			errorDialog.show();
		} else if (inputFile.isDirectory()) // if input path is right
		{
			// if input path is different with current path, reload directory
			if (!activity.currentDir.getAbsolutePath().equals(
					inputFile.getAbsolutePath())) {
				// Jumping to a typed path clears the navigation history before loading the new
				// directory.
				activity.navHistory.clear();
				activity.currentDir = inputFile;
				activity.loadDirectory(activity.currentDir, null, false, activity.fileAdapter, 0, null);
			} else { // if same path was inputed, reset tool bar path text
				// Same directory: nothing is reloaded, and the field is reset to the canonical
				// current path.
				activity.pathView.setText(activity.currentDir.getAbsolutePath());
			}
		} else { // if input path is file, show error dialog
			errorDialog = new AlertDialog.Builder(activity)
					.setTitle(R.string.error_dialog_title)
					.setMessage(R.string.path_wrong_error)
					.setPositiveButton(R.string.dialog_ok,
							new PathWrongResetListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert).create();
			errorDialog.setCancelable(false);
			errorDialog.show();
		}
		return false;
	}
}
