/*
 * OK-button listener for the update error that SettingsTextInputListener shows based on
 * updateText's return value; onClick does nothing, so the dialog closes without reopening input or
 * reloading the list.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * データ更新の結果が失敗と判定された場合のリスナーです。
 */
final class SettingsUpdateErrorDialogListener implements DialogInterface.OnClickListener {

	final SettingsTextInputListener owner; // オーナーインスタンス

	/**
	 * インスタンスを作成します。
	 * @param ownerTextInputListener オーナーインスタンス
	 */
	SettingsUpdateErrorDialogListener(SettingsTextInputListener ownerTextInputListener) {
		this.owner = ownerTextInputListener;
	}

	/* (非 Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {}

}
