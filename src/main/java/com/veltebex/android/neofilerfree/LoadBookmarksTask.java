/*
 * Reloads all bookmarks into the activity, refreshes the adapter and scrolls to the given
 * position. A failure is logged and reported by sending the activity's handler a Message whose
 * Bundle holds the text under ErrorMessage.
 */
package com.veltebex.android.neofilerfree;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.veltebex.android.util.ExceptionFormatter;

final class LoadBookmarksTask implements Runnable {
	final private int position;
	final BookmarksSettingsActivity activity;

	LoadBookmarksTask(BookmarksSettingsActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public final void run() {
		boolean isEnabled;
		try {
			// The array must be replaced before notifyDataSetChanged, because the adapter reads
			// activity.bookmarks directly in getCount and getView.
			activity.bookmarks = activity.database.queryAll(); // load bookmarks
			activity.adapter.notifyDataSetChanged();
			activity.listView.setSelection(position);

			// the order button is enabled only when there are at least two
			// bookmarks
			isEnabled = (activity.bookmarks == null || activity.bookmarks.length == 0 || activity.bookmarks[0].length <= 1) ? false
					: true;
			activity.orderButton.setEnabled(isEnabled);
		} catch (Throwable t) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));

			Message msgObj = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("ErrorMessage",
					activity.getText(R.string.get_data_failed_error).toString());
			msgObj.setData(bundle);
			activity.handler.sendMessage(msgObj);
		}
	}
}
