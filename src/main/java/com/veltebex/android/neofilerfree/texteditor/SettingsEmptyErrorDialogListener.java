/*
 * OK-button listener for the empty-text error dialog shown by SettingsTextInputListener; it asks
 * the owner's activity to show dialog 1 again, the same id that SettingsNewClickListener opens.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * テキストの入力が空の場合に、もう一度入力させるリスナーです。
 */
final class SettingsEmptyErrorDialogListener implements DialogInterface.OnClickListener {

	final SettingsTextInputListener owner; // オーナーインスタンス

	/**
	 * インスタンスを作成します。
	 * @param ownerTextInputListener オーナーインスタンス
	 */
	SettingsEmptyErrorDialogListener(SettingsTextInputListener ownerTextInputListener) {
		this.owner = ownerTextInputListener;
	}

	/* (非 Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// editMode is left as it was, so the retried input is handled the same way as the first
		// attempt.
		this.owner.activity.displayDialog(1);
	}

}
