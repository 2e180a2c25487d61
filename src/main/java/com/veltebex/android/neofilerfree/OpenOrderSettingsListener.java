/*
 * Starts BookmarksOrderSettingsActivity with request code 1, so its result returns to the
 * bookmarks settings activity's onActivityResult under that code.
 */
package com.veltebex.android.neofilerfree;

import android.content.Intent;
import android.view.View;

final class OpenOrderSettingsListener implements View.OnClickListener {
	final BookmarksSettingsActivity activity;

	OpenOrderSettingsListener(BookmarksSettingsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent startOrderIntent = new Intent(activity.getApplication(),
				BookmarksOrderSettingsActivity.class);
		activity.startActivityForResult(startOrderIntent, 1);
	}
}
