/*
 * Caches one bookmark row's icon and two text views, so recycled rows skip repeated view lookups.
 */
package com.veltebex.android.neofilerfree;

import android.widget.TextView;

final class BookmarkViewHolder {
	ImageView icon;
	TextView primaryText, secondaryText;
	final BookmarksSettingsActivity activity;

	BookmarkViewHolder(BookmarksSettingsActivity activity) {
		this.activity = activity;
	}
}
