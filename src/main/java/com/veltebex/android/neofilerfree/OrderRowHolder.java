/*
 * Holds the four views of one order list row so OrderAdapter can refill a reused row without
 * looking them up again.
 */
package com.veltebex.android.neofilerfree;

import android.widget.TextView;

final class OrderRowHolder {
	final BookmarksOrderSettingsActivity activity;
	
	OrderRowHolder(BookmarksOrderSettingsActivity activity) {
		this.activity = activity;
	}
	
	protected com.veltebex.android.ui.ImageView checkIcon;
	ImageView fileIcon;
	protected TextView titleText;
	protected TextView pathText;
}
