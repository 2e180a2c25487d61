/*
 * OK-button listener used when updateText throws; it reopens dialog 1 through the owner's activity
 * with editMode still 1, so confirming the input tries the same update again.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * 更新時に例外が発生した場合に、もう一度入力させるリスナーです。
 */
final class SettingsUpdateRetryDialogListener implements DialogInterface.OnClickListener {

	final SettingsTextInputListener owner; // オーナーインスタンス

	/**
	 * インスタンスを作成します。
	 * @param ownerTextInputListener オーナーインスタンス
	 */
	SettingsUpdateRetryDialogListener(SettingsTextInputListener ownerTextInputListener) {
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
