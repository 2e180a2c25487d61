/*
 * Mutable copy of one bookmark row, edited in memory while the order screen rearranges rows.
 */
package com.veltebex.android.neofilerfree;

final class OrderRow {
	final BookmarksOrderSettingsActivity activity;
	
	OrderRow(BookmarksOrderSettingsActivity activity) {
		this.activity = activity;
	}
	
	protected long id;
	protected String name;
	protected String path;
	protected long iconNo;
}
