/*
 * Validates and stores a new bookmark when the registration dialog's button is pressed, reading
 * the name, path and checkbox it was built with. Checks run in a fixed order: empty name, then
 * empty path, then an existing bookmark with the same name. The first failing check shows an error
 * dialog whose OK listener hands control back to the editor through openDialog(183). Only when all
 * checks pass is the bookmark inserted through BookmarkLoader and a toast shown. If anything in
 * the insert-and-toast step throws, a fourth error dialog is shown with the same OK behaviour.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.veltebex.android.neofilerfree.BookmarkLoader;
import com.veltebex.android.neofilerfree.R;

final class BookmarkRegisterClickListener implements DialogInterface.OnClickListener
{
	private final EditText nameField;
	private final EditText pathField;
	private final CheckBox showOnLabelCheckBox;
	final TextEditorActivity editor;

	BookmarkRegisterClickListener(TextEditorActivity editor, EditText n, EditText p, CheckBox s)
	{
		this.editor = editor;
		this.nameField = n;
		this.pathField = p;
		this.showOnLabelCheckBox = s;
	}

	public final void onClick(DialogInterface dialog, int whichButton)
	{
		String name = this.nameField.getText().toString();
		String path = this.pathField.getText().toString();
		boolean showOnLabel = this.showOnLabelCheckBox.isChecked();

		if (name.length() == 0) {
			AlertDialog ad = new AlertDialog.Builder(this.editor)
					.setTitle(R.string.error_dialog_title)
					.setMessage(R.string.settings_bookmarks_name_empty_error)
					.setPositiveButton(R.string.dialog_ok,
							new BookmarkNameEmptyOkListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert)
					.create();
			// Not cancelable, so OK is the only way out and it always goes through the listener to
			// openDialog(183).
			ad.setCancelable(false);
			ad.show();
		} else if (path.length() == 0) {
			AlertDialog ad = new AlertDialog.Builder(this.editor)
					.setTitle(R.string.error_dialog_title)
					.setMessage(R.string.settings_bookmarks_path_empty_error)
					.setPositiveButton(R.string.dialog_ok,
							new BookmarkPathEmptyOkListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert)
					.create();
			ad.setCancelable(false);
			ad.show();
		} else {
			BookmarkLoader db = new BookmarkLoader(this.editor);
			// Any id above -1 counts as an existing bookmark with this name, so an id of 0 or 5
			// blocks the insert.
			if (db.findIdByName(name) > -1L) {
				AlertDialog ad = new AlertDialog.Builder(this.editor)
						.setTitle(R.string.error_dialog_title)
						.setMessage(
								R.string.settings_bookmarks_same_name_exist_error)
						.setPositiveButton(R.string.dialog_ok,
								new BookmarkDuplicateOkListener(this))
						.setIcon(android.R.drawable.ic_dialog_alert)
						.create();
				ad.setCancelable(false);
				ad.show();
			} else {
				// A ticked box gives order 0 and an unticked one 99999, so a ticked box leads to
				// insert(name, path, 0).
				int order = 99999;
				if (showOnLabel)
					order = 0;
				try {
					db.insert(name, path, order);
					// The %%FILE_NAME%% placeholder in the message template is replaced with the
					// bookmark name.
					String message = this.editor
							.getText(
									R.string.settings_bookmarks_data_registered_message)
							.toString()
							.replace("%%FILE_NAME%%", name);
					// The editor keeps one Toast and reuses it through setText, creating it only
					// the first time.
					if (this.editor.toast != null) {
						this.editor.toast.setText(message);
					} else {
						this.editor.toast = Toast.makeText(
								this.editor,
								message,
								Toast.LENGTH_SHORT);
					}
					this.editor.toast.show();
				} catch (Throwable e) {
					// Catches Throwable from both the insert and the toast code, so a toast
					// failure after a successful insert also shows this error.
					AlertDialog ad = new AlertDialog.Builder(
							this.editor)
							.setTitle(R.string.error_dialog_title)
							.setMessage(R.string.regist_data_failed_error)
							.setPositiveButton(R.string.dialog_ok,
									new RegisterFailedOkListener(this))
							.setIcon(android.R.drawable.ic_dialog_alert)
							.create();
					ad.setCancelable(false);
					ad.show();
				}
			}
		}
	}
}
