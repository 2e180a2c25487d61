/*
 * Handles confirmation of the text input dialog. Empty text shows an error that reopens the input.
 * Otherwise the text is stored in the activity and, depending on editMode, either inserted or used
 * to update the selected entry through the data source, after which the list is reloaded at
 * selectedIndex. Each failure shows a non-cancelable error dialog whose OK listener decides
 * whether input is requested again.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.veltebex.android.neofilerfree.R;

/**
 * テキスト入力ダイアログが完了した際のリスナーです。
 */
final class SettingsTextInputListener implements DialogInterface.OnClickListener {

	final TextSettingsActivity activity; // 呼び出し元のアクティビティーインスタンス
	/**
	 * The EditText of the dialog this listener is attached to; it is read only on confirm.
	 */
	private final EditText textInput;    // 入力テキストするUI部品

	/**
	 * インスタンスを作成します。
	 * @param activity 呼び出し元のアクティビティーインスタンス
	 * @param textInput 入力テキストするUI部品
	 */
	SettingsTextInputListener(TextSettingsActivity activity, EditText textInput) {
		this.activity = activity;
		this.textInput = textInput;
	}

	/* (非 Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String input = this.textInput.getText().toString();
		// Only an empty string is rejected; text made only of spaces passes.
		if (input.length() == 0) {
			AlertDialog errorDialog = new AlertDialog.Builder(this.activity).setTitle(R.string.error_dialog_title).setMessage(
					R.string.texteditor_settings_text_empty_error).setPositiveButton(R.string.dialog_ok, new SettingsEmptyErrorDialogListener(this)).setIcon(android.R.drawable.ic_dialog_alert).create();
			errorDialog.setCancelable(false);
			errorDialog.show();
		} else {
			AlertDialog errorDialog;
			// Stored before the mode switch, so it is set even when the later data source call
			// fails.
			this.activity.inputText = input;
			// Modes 0 and 2 both insert and mode 1 updates; any other value does nothing beyond
			// storing the text.
			switch (activity.editMode) {
			case 0: // 登録
				try {
					this.activity.dataSource.insertText(input);
					this.activity.reloadList(this.activity.selectedIndex);
				} catch (Throwable e) {
					errorDialog = new AlertDialog.Builder(this.activity).setTitle(R.string.error_dialog_title).setMessage(
							R.string.regist_data_failed_error).setPositiveButton(R.string.dialog_ok, new SettingsRegisterErrorDialogListener(this)).setIcon(
							android.R.drawable.ic_dialog_alert).create();
					errorDialog.setCancelable(false);
					errorDialog.show();
				}
				break;
			case 1: // 更新
				try {
					// The id comes from row 0 and the order from row 2 at selectedIndex, so the
					// update keeps the entry's current order and changes only its text.
					long id = ((Long) this.activity.records[0][this.activity.selectedIndex]).longValue();
					long order = ((Long) this.activity.records[2][this.activity.selectedIndex]).longValue();
					// A return of exactly 1 shows the update error, whose OK listener does
					// nothing; any other return reloads the list.
					if (this.activity.dataSource.updateText(id, input, order) == 1L) {
						errorDialog = new AlertDialog.Builder(this.activity).setTitle(R.string.error_dialog_title).setMessage(
								R.string.update_data_failed_error).setPositiveButton(R.string.dialog_ok, new SettingsUpdateErrorDialogListener(this)).setIcon(
								android.R.drawable.ic_dialog_alert).create();
						errorDialog.setCancelable(false);
						errorDialog.show();
					} else {
						this.activity.reloadList(this.activity.selectedIndex);
					}
				} catch (Throwable e) {
					// An exception instead uses a retry listener that reopens the input dialog.
					errorDialog = new AlertDialog.Builder(this.activity).setTitle(R.string.error_dialog_title).setMessage(
							R.string.update_data_failed_error).setPositiveButton(R.string.dialog_ok, new SettingsUpdateRetryDialogListener(this)).setIcon(
							android.R.drawable.ic_dialog_alert).create();
					errorDialog.setCancelable(false);
					errorDialog.show();
				}
				break;
			case 2: // 挿入
				try {
					// Same as mode 0 except that the error dialog uses
					// SettingsRegisterRetryDialogListener.
					this.activity.dataSource.insertText(input);
					this.activity.reloadList(this.activity.selectedIndex);
				} catch (Throwable e) {
					errorDialog = new AlertDialog.Builder(this.activity).setTitle(R.string.error_dialog_title).setMessage(
							R.string.regist_data_failed_error).setPositiveButton(R.string.dialog_ok, new SettingsRegisterRetryDialogListener(this)).setIcon(
							android.R.drawable.ic_dialog_alert).create();
					errorDialog.setCancelable(false);
					errorDialog.show();
				}
				break;
			}
		}
	}

}
