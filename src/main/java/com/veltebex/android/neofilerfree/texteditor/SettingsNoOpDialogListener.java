/*
 * Dialog button listener with an empty onClick; a button given this listener dismisses its dialog
 * and changes no state in the text settings activity.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * 何もせずにダイアログを閉じるリスナーです。
 */
final class SettingsNoOpDialogListener implements DialogInterface.OnClickListener {

	final TextSettingsActivity activity; // 呼び出し元のアクティビティーインスタンス

	/**
	 * インスタンスを作成します。
	 * @param activity 呼び出し元のアクティビティー
	 */
	SettingsNoOpDialogListener(TextSettingsActivity activity) {
		this.activity = activity;
	}

	/* (非 Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {}

}
