/*
 * Holds the check icon and text views of one inflated order row so OrderListAdapter can reuse them
 * through the row's tag instead of looking them up again.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.widget.TextView;

import com.veltebex.android.ui.ImageView;

/**
 * 表示順設定画面で表示される一項目分のビューを保持するクラスです。
 */
final class OrderItemViewHolder {

	/**
	 * Set to the activity's check icon only on the selected row and cleared on the others.
	 */
	protected ImageView checkIcon; // 選択状態を表すアイコン
	protected TextView textView;   // テキスト表示

	final TextOrderSettingsActivity activity; // 呼び出し元のアクティビティーインスタンス

	/**
	 * インスタンスを作成します。
	 * @param activity 呼び出し元のアクティビティーインスタンス
	 */
	OrderItemViewHolder(TextOrderSettingsActivity activity) {
		this.activity = activity;
	}

}
