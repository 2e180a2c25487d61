/*
 * Click listener that starts adding a new entry: it sets the activity's editMode to 0, which
 * SettingsTextInputListener handles as an insert, then shows dialog 1.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

/**
 * 「NEW」ボタンがクリックされた際のリスナーです。
 */
final class SettingsNewClickListener implements View.OnClickListener {

	final TextSettingsActivity activity; // 呼び出し元のアクティビティーインスタンス

	/**
	 * インスタンスを作成します。
	 * @param activity 呼び出し元のアクティビティー
	 */
	SettingsNewClickListener(TextSettingsActivity activity) {
		this.activity = activity;
	}

	/* (非 Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// Set before the dialog opens because the input listener reads editMode only when input is
		// confirmed.
		this.activity.editMode = 0;
		this.activity.displayDialog(1);
	}

}
