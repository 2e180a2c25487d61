/*
 * Caches the text view of one inflated settings row so SettingsListAdapter can reuse it through
 * the row's tag.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.widget.TextView;

/**
 * 設定画面のリストで表示される一項目分のビューを保持するクラスです。
 */
final class SettingsItemViewHolder {

	TextView textView;   // テキスト表示

	final TextSettingsActivity activity; // 呼び出し元のアクティビティーインスタンス

	/**
	 * インスタンスを作成します。
	 * @param activity 呼び出し元のアクティビティーインスタンス
	 */
	SettingsItemViewHolder(TextSettingsActivity activity) {
		this.activity = activity;
	}

}
