/*
 * Dialog listener that, once the user confirms, deletes the selected entry through the data source
 * and reloads the list, or shows an error dialog when deleteText returns anything but 1.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.veltebex.android.neofilerfree.R;

/**
 * 削除が選択された場合のリスナーです。
 */
final class SettingsDeleteConfirmListener implements DialogInterface.OnClickListener {

	final TextSettingsActivity activity; // 呼び出し元のアクティビティーインスタンス

	/**
	 * インスタンスを作成します。
	 * @param activity 呼び出し元のアクティビティー
	 */
	SettingsDeleteConfirmListener(TextSettingsActivity activity) {
		this.activity = activity;
	}

	/* (非 Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Row 0 of records holds the ids and selectedIndex picks the entry, so the entry must
		// still be loaded at that index.
		long id = ((Long) this.activity.records[0][this.activity.selectedIndex]).longValue();
		// Any other return value, 0 included, is treated as failure.
		if (this.activity.dataSource.deleteText(id) != 1) {
			AlertDialog errorDialog = new AlertDialog.Builder(this.activity).setTitle(R.string.error_dialog_title).setMessage(
					R.string.delete_data_failed_error).setPositiveButton(R.string.dialog_ok, new SettingsDeleteErrorDialogListener(this)).setIcon(
					android.R.drawable.ic_dialog_alert).create();
			errorDialog.setCancelable(false);
			errorDialog.show();
		} else {
			// Reloads with the same index so the list stays near the deleted entry.
			this.activity.reloadList(this.activity.selectedIndex);
		}
	}

}
