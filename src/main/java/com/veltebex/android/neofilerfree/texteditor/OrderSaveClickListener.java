/*
 * Click listener that writes the current item order to the data source and closes the order
 * settings activity with an OK result. Each item's new order number is its list position plus one.
 * A failure is logged and reported through the activity's message handler.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.util.ExceptionFormatter;

/**
 * 「OK」ボタンがクリックされた際に実行されるリスナーです。
 */
final class OrderSaveClickListener implements View.OnClickListener {

	final TextOrderSettingsActivity activity; // 呼び出し元のアクティビティー

	/**
	 * インスタンスを作成します。
	 * @param activity 呼び出し元のアクティビティー
	 */
	OrderSaveClickListener(TextOrderSettingsActivity activity) {
		this.activity = activity;
	}

	/* (非 Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		try {
			int size = this.activity.items.size();
			// Three parallel arrays indexed by list position, passed together as the rows of one
			// two-dimensional array.
			Long[] ids = new Long[size];
			String[] titles = new String[size];
			Long[] orders = new Long[size];
			for (int i = 0; i < size; i++) {
				OrderItem item = (OrderItem) this.activity.items.get(i);
				ids[i] = item.id;
				titles[i] = item.title;
				// Orders start at 1: items [X,Y] get orders 1 and 2.
				orders[i] = Long.valueOf(i + 1);
			}
			Object[][] data = {ids, titles, orders};
			this.activity.dataSource.updateTexts(data);
		} catch (Throwable e) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(e));
			// The text goes in the bundle under ErrorMessage, the key OrderErrorHandler reads.
			Message m = new Message();
			Bundle b = new Bundle();
			b.putString("ErrorMessage", this.activity.getText(R.string.update_data_failed_error).toString());
			m.setData(b);
			this.activity.messageHandler.sendMessage(m);
		}
		// Runs after both the success path and the failure path, so the result is RESULT_OK in
		// either case.
		this.activity.setResult(Activity.RESULT_OK);
		this.activity.finish();
	}

}
