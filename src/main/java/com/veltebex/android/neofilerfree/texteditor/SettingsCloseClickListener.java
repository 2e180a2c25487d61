/*
 * Click listener that closes the text settings activity by calling finish on any click, without
 * setting a result.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

/**
 * 「CLOSE」ボタンがクリックされた際のリスナーです。
 */
final class SettingsCloseClickListener implements View.OnClickListener {

	final TextSettingsActivity activity; // 呼び出し元のアクティビティーインスタンス

	/**
	 * インスタンスを作成します。
	 * @param activity 呼び出し元のアクティビティー
	 */
	SettingsCloseClickListener(TextSettingsActivity activity) {
		this.activity = activity;
	}

	/* (非 Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}

}
