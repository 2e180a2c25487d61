/*
 * Handles the editor action on the save-directory chooser's path field by resolving the typed text
 * to a File. A directory becomes the current directory and is listed without filters, and a
 * missing path or a plain file shows a non-cancellable error alert. The OK handlers of those
 * alerts write currentDir back into pathView. It always returns false, so the action is not marked
 * as consumed.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;

import java.io.File;

final class SaveDirPathInputListener implements TextView.OnEditorActionListener {
	final TextFileSaveDirectoryChooserActivity activity;

	SaveDirPathInputListener(final TextFileSaveDirectoryChooserActivity activ) {
		this.activity = activ;
	}

	public final boolean onEditorAction(final TextView v, final int actionId,
			final KeyEvent event) {
		String path = v.getText().toString();
		// Empty text is replaced by rootDir's path and written back to the field, so blank input
		// lists rootDir.
		if (path.length() == 0) {
			path = TextFileSaveDirectoryChooserActivity.rootDir.getAbsolutePath();
			v.setText(path);
		} else if (path.startsWith("/")) {
			path = "/" + path;
		}
		final File targetFile = new File(path);
		// A missing path shows the not-exist alert, and SaveDirResetPathOnExistError then restores
		// the field.
		if (!targetFile.exists()) {
			final AlertDialog dialog = new AlertDialog.Builder(this.activity)
				.setTitle(R.string.error_dialog_title)
				.setMessage(R.string.path_not_exist_error)
				.setPositiveButton(R.string.dialog_ok,
						new SaveDirResetPathOnExistError(this))
				.setIcon(android.R.drawable.ic_dialog_alert).create();
			dialog.setCancelable(false);
			dialog.show();
		} else {
			if (targetFile.isDirectory()) {
				// Only a different directory clears navHistory and reloads with key 0. Entering
				// the current directory just rewrites the field with its absolute path.
				if (!this.activity.currentDir.getAbsolutePath().equals(
						targetFile.getAbsolutePath())) {
					this.activity.navHistory.clear();
					this.activity.currentDir = targetFile;
					TextFileSaveDirectoryChooserActivity.loadDirectoryUnfiltered(
							this.activity,
							this.activity.currentDir,
							this.activity.fileAdapter, 0);
				} else {
					this.activity.pathView
							.setText(this.activity.currentDir.getAbsolutePath());
				}
			} else {
				// An existing path that is not a directory is rejected with the wrong-path alert.
				final AlertDialog dialog = new AlertDialog.Builder(this.activity)
					.setTitle(R.string.error_dialog_title)
					.setMessage(R.string.path_wrong_error)
					.setPositiveButton(R.string.dialog_ok,
							new SaveDirResetPathOnWrongError(this))
					.setIcon(android.R.drawable.ic_dialog_alert).create();
				dialog.setCancelable(false);
				dialog.show();
			}
		}
		return false;
	}

}
