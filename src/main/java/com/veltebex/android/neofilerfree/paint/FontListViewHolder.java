/*
 * Holds the text view of one font list row. It is stored as the row's tag, so FontListAdapter
 * skips repeated lookups on recycled rows.
 */
package com.veltebex.android.neofilerfree.paint;

import android.widget.TextView;

final class FontListViewHolder {

	final PaintTextStyleSettingsActivity activity;

	TextView textView;

	FontListViewHolder(PaintTextStyleSettingsActivity activity) {
		this.activity = activity;
	}
}
