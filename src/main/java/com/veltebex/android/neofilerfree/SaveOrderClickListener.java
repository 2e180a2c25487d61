/*
 * Writes the on-screen bookmark order back to the database and closes the screen. The columns are
 * built in queryAll's order for updateAll, and each row's display number becomes its list position
 * plus one. A failure is logged and posted to errorHandler for an alert, but the activity still
 * finishes with RESULT_OK.
 */
package com.veltebex.android.neofilerfree;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.veltebex.android.util.ExceptionFormatter;

final class SaveOrderClickListener implements View.OnClickListener {
	final BookmarksOrderSettingsActivity activity;
	
	SaveOrderClickListener(BookmarksOrderSettingsActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		try {
			final int length = activity.orderRows.size();
			final Long[] id = new Long[length];
			final String[] name = new String[length];
			final String[] filePath = new String[length];
			final Long[] iconNo = new Long[length];
			final Long[] displayNo = new Long[length];
			
			OrderRow row;
			for (int index = 0; index < length; index ++) {
				row = (OrderRow)activity.orderRows.get(index);
				id[index] = row.id;
				name[index] = row.name;
				filePath[index] = row.path;
				iconNo[index] = row.iconNo;
				// Index 0 gives display number 1 and index 2 gives 3, so the saved numbers follow
				// the list order on screen.
				displayNo[index] = (long)(index + 1);
			}

			activity.bookmarkLoader.updateAll(new Object[][] {id, name, filePath, iconNo, displayNo});
		} catch (Throwable e) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(e));
			final Message msg = new Message();
			final Bundle bundle = new Bundle();
			bundle.putString("ErrorMessage", activity.getText(R.string.update_data_failed_error).toString());
			msg.setData(bundle);
			activity.errorHandler.sendMessage(msg);
		}

		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
