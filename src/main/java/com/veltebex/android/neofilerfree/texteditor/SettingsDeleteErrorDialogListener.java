/*
 * OK-button listener for the delete error dialog; onClick does nothing, so the dialog just closes
 * and the list keeps its current records. It keeps its SettingsDeleteConfirmListener owner.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * リスト項目の削除に失敗した場合のリスナーです。
 */
final class SettingsDeleteErrorDialogListener implements DialogInterface.OnClickListener {

	final SettingsDeleteConfirmListener owner; // オーナーインスタンス

	/**
	 * インスタンスを作成します。
	 * @param ownerDeleteConfirmListener オーナーインスタンス
	 */
	SettingsDeleteErrorDialogListener(SettingsDeleteConfirmListener ownerDeleteConfirmListener) {
		this.owner = ownerDeleteConfirmListener;
	}

	/* (非 Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {}

}
