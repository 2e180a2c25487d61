/*
 * Click listener that ends the order settings activity with a cancelled result, so the caller
 * keeps the old item order.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.Activity;
import android.view.View;

/**
 * 「CANCEL」ボタンがクリックされた際に実行されるリスナーです。
 */
final class OrderCancelClickListener implements View.OnClickListener {

	final TextOrderSettingsActivity activity; // 呼び出し元のアクティビティー

	/**
	 * インスタンスを作成します。
	 * @param activity 呼び出し元のアクティビティー
	 */
	OrderCancelClickListener(TextOrderSettingsActivity activity) {
		this.activity = activity;
	}

	/* (非 Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// The result must be set before finish so the caller receives RESULT_CANCELED rather than
		// the default.
		this.activity.setResult(Activity.RESULT_CANCELED);
		this.activity.finish();
	}

}
