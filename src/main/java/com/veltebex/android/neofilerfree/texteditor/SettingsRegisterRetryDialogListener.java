/*
 * OK-button listener used when an insert in editMode 2 throws; like
 * SettingsRegisterErrorDialogListener it reopens dialog 1 through the owner's activity, keeping
 * editMode so the retry inserts again.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * データベースにデータが挿入できなかった場合、もう一度入力させるリスナーです。
 */
final class SettingsRegisterRetryDialogListener implements DialogInterface.OnClickListener {

	final SettingsTextInputListener owner; // オーナーインスタンス

	/**
	 * インスタンスを作成します。
	 * @param ownerTextInputListener オーナーインスタンス
	 */
	SettingsRegisterRetryDialogListener(SettingsTextInputListener ownerTextInputListener) {
		this.owner = ownerTextInputListener;
	}

	/* (非 Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.owner.activity.displayDialog(1);
	}

}
