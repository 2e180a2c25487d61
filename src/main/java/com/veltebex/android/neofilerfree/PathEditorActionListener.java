/*
 * Navigates the file chooser to a path typed into the path field when an editor action fires.
 * Paths are normalized, checked for existence and directory type, and errors surface as
 * non-cancelable dialogs. Those dialogs' listeners restore the field. A real change clears
 * navHistory and reloads with the chooser's filters.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

import java.io.File;

/**
 * パス表示部のリスナです(EditorActionListenerです)。
 */
final class PathEditorActionListener implements TextView.OnEditorActionListener {

	final FileChooserActivity activity;

	PathEditorActionListener(FileChooserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Normalization: empty text becomes rootDir and is written back into the field; "sdcard"
		// becomes "/sdcard"; a path already starting with "/" is used as typed.
		final String path = view.getText().toString();
		String absolutePath;
		if (path.length() == 0) {
			absolutePath = FileChooserActivity.rootDir.getAbsolutePath();
			view.setText(absolutePath);
		}
		else if (!path.startsWith("/")) {
			absolutePath = "/" + path;
		}
		else {
			absolutePath = path;
		}
		
		final File targetDir = new File(absolutePath);
		
		// Non-cancelable dialogs force an OK press, whose listener resets the field to currentDir
		// and selects it.
		if (!targetDir.exists()) {
			final AlertDialog dialog =
					new AlertDialog.Builder(activity)
						.setTitle(R.string.error_dialog_title)
						.setMessage(R.string.path_not_exist_error)
						.setPositiveButton(R.string.dialog_ok, new PathNotExistDialogListener(this))
						.setIcon(android.R.drawable.ic_dialog_alert)
						.create();
			
			dialog.setCancelable(false);
			dialog.show();
			// Every branch returns false, so the action is never reported as consumed here.
			return false;
		}
		
		if (!targetDir.isDirectory()) {
			final AlertDialog dialog =
					new AlertDialog.Builder(activity)
						.setTitle(R.string.error_dialog_title)
						.setMessage(R.string.path_wrong_error)
						.setPositiveButton(R.string.dialog_ok, new PathWrongDialogListener(this))
						.setIcon(android.R.drawable.ic_dialog_alert)
						.create();
			
			dialog.setCancelable(false);
			dialog.show();
			return false;
		}
		
		// Comparison uses absolute paths, so a trailing slash or relative form that resolves to
		// the same directory counts as unchanged.
		if (!activity.currentDir.getAbsolutePath().equals(targetDir.getAbsolutePath())) {
			// ディレクトリが変更された場合、ナビ履歴をクリアする
			activity.navHistory.clear();
		}
		else {
			// 同じディレクトリの場合はパス表示を元に戻すだけ
			activity.pathView.setText(activity.currentDir.getAbsolutePath());
			return false;
		}

		activity.currentDir = targetDir;
		// Loads with the chooser's fileFilters and icon 0, since the history was just cleared.
		activity.loadDirectory(activity.currentDir, activity.fileFilters, true, activity.fileAdapter, 0, null);
		return false;
	}

}
