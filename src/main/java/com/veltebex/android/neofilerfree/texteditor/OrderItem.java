package com.veltebex.android.neofilerfree.texteditor;

/**
 * 表示順設定のデータを管理するクラスです。
 */
final class OrderItem {

	/**
	 * The id is kept so the save can update the same record after the list is reordered.
	 */
	protected long id;      // 項目のID
	protected String title; // 項目のタイトル

	final TextOrderSettingsActivity activity; // メインのアクティビティーインスタンス

	/**
	 * インスタンスを作成します。
	 * @param activity メインのアクティビティーインスタンス
	 */
	OrderItem(TextOrderSettingsActivity activity) {
		this.activity = activity;
	}

}
