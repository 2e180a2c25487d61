/*
 * Button handler that closes the bookmarks settings activity at once, without setting any result
 * first.
 */
package com.veltebex.android.neofilerfree;

import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
	final BookmarksSettingsActivity activity;

	CancelClickListener2(BookmarksSettingsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// finish bookmarks settings activity immediately
		activity.finish();
	}
}
