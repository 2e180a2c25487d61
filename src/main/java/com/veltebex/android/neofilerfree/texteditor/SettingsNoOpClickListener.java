/*
 * Dialog button listener whose onClick does nothing, so the button it is attached to only closes
 * its dialog and triggers no further action.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * 何もせずに終了するリスナです。
 */
final class SettingsNoOpClickListener implements DialogInterface.OnClickListener {

	final TextSettingsActivity activity; // 呼び出し元のアクティビティー

	/**
	 * インスタンスを作成します。
	 * @param activity 呼び出し元のアクティビティー
	 */
	SettingsNoOpClickListener(TextSettingsActivity activity) {
		this.activity = activity;
	}

	/* (非 Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {}

}
