/*
 * Click listener that asks the text settings activity to open its order settings screen; the
 * clicked view is ignored.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

/**
 * ボタンがクリックされた際のリスナーです。
 */
final class SettingsRefreshClickListener implements View.OnClickListener {

	final TextSettingsActivity activity; // 呼び出し元のアクティビティー

	/**
	 * インスタンスを作成します。
	 * @param activity 呼び出し元のアクティビティー
	 */
	SettingsRefreshClickListener(TextSettingsActivity activity) {
		this.activity = activity;
	}

	/* (非 Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		this.activity.showOrderSettings();
	}

}
