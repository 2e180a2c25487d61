/*
 * Runnable that reloads all entries from the data source into the activity's records, refreshes
 * the list and scrolls to the given position. It enables the order button only when there are at
 * least two entries. A failure is logged and passed to the activity's error handler.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.util.ExceptionFormatter;

/**
 * タスクの実装クラスです。
 */
final class SettingsLoadTask implements Runnable {

	final TextSettingsActivity activity; // アクティビティー
	private final int position;          // 移動先の位置

	/**
	 * インスタンスを作成します。
	 * @param activity アクティビティー
	 * @param position 移動先の位置
	 */
	SettingsLoadTask(TextSettingsActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	/* (非 Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		try {
			// Replaces the whole table; the adapter reads the new one after the notify below.
			this.activity.records = this.activity.dataSource.loadTexts();
			this.activity.adapter.notifyDataSetChanged();
			this.activity.listView.setSelection(this.position);
			// False for a null or empty table or for a single entry: 1 entry gives false, 2 give
			// true.
			this.activity.orderButton.setEnabled(this.activity.records == null || this.activity.records.length == 0 || this.activity.records[0].length <= 1 ? false : true);
		} catch (Throwable e) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(e));
			// The text goes under ErrorMessage, the key SettingsErrorHandler reads.
			final Message message = new Message();
			Bundle b = new Bundle();
			b.putString("ErrorMessage", this.activity.getText(R.string.get_data_failed_error).toString());
			message.setData(b);
			this.activity.errorHandler.sendMessage(message);
		}
	}

}
