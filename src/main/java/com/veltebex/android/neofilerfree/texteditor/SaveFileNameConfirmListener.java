/*
 * Handles OK in the save chooser's file-name dialog by storing the typed name and the checkbox
 * state on the activity and then checking the target path. An empty name or an existing folder
 * shows a non-cancellable alert whose OK reopens dialog 210. An existing file opens dialog 212,
 * and a new path finishes the activity with that path.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import com.veltebex.android.neofilerfree.R;

import java.io.File;

final class SaveFileNameConfirmListener implements
		DialogInterface.OnClickListener {
	final TextFileSaveDirectoryChooserActivity activity;
	/**
	 * The name field and checkbox belong to the dialog this listener is attached to, and are read
	 * only when OK is pressed.
	 */
	private final EditText nameField;
	private final CheckBox optionBox;
	SaveFileNameConfirmListener(final TextFileSaveDirectoryChooserActivity activ, final EditText field,final CheckBox box) {
		this.activity = activ;
		this.nameField = field;
		this.optionBox = box;
	}
	public final void onClick(final DialogInterface dialog,
			int which) {
		final String fileName = this.nameField.getText().toString();
		// Stored before validation so that the retry listeners and the follow-up dialog 212 see
		// the latest input.
		this.activity.candidateName = fileName;
		// When the box is checked, appendTxtExtension is told to add the default extension.
		this.activity.useDefaultExtension = this.optionBox.isChecked();
		if (fileName.length() == 0) {
			// ファイル名が空の場合はエラーダイアログを表示
			final AlertDialog dialog2 = new AlertDialog.Builder(this.activity)
					.setTitle(R.string.error_dialog_title)
					.setMessage(R.string.name_empty_error)
					.setPositiveButton(R.string.dialog_ok,
							new RetryEmptyNameListener(this, fileName))
					.setIcon(android.R.drawable.ic_dialog_alert).create();
			dialog2.setCancelable(false);
			dialog2.show();
		} else {
			// ファイル名が空でなければ同名フォルダがないか確認
			final StringBuilder pathBuilder = new StringBuilder(
					this.activity.currentDir.getAbsolutePath())
					.append("/").append(
							TextFileSaveDirectoryChooserActivity.appendTxtExtension(fileName,
									this.activity.useDefaultExtension));
			final File fOrD = new File(pathBuilder.toString());
			// The existence test uses the final name, so the extension choice decides which entry
			// is compared.
			if (fOrD.exists()) {
				if (fOrD.isDirectory()) {
					final AlertDialog dialog2 = new AlertDialog.Builder(
							this.activity)
							.setTitle(R.string.error_dialog_title)
							.setMessage(R.string.same_name_folder_exist)
							.setPositiveButton(
									R.string.dialog_ok,
									new RetrySameNameFolderListener(
											this, fileName))
							.setIcon(android.R.drawable.ic_dialog_alert)
							.create();
					dialog2.setCancelable(false);
					dialog2.show();
				} else {
					this.activity
							.showActionDialog(212);
				}
			} else {
				// A path that does not exist yet is returned directly, without a further prompt.
				TextFileSaveDirectoryChooserActivity.finishWithResult(this.activity, fOrD.getAbsolutePath());
			}
		}
	}
}
