package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

/**
 * This is for bookmark selection.
 * activity.bookmarks ... [0]: id, [2]: path.
 */
final class ListEntryPickListener implements DialogInterface.OnClickListener {

	/*
	 * MEMBERS
	 */
	final AbstractFileListActivity activity;

	/*
	 * CONSTRUCTORS
	 */
	ListEntryPickListener(final AbstractFileListActivity parent) {
		this.activity = parent;
	}

	/*
	 * METHODS
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		try {
			dialog.dismiss();
		} catch (final Throwable e) {
			// Do nothing.
		}
		// Open the chosen bookmark.
		final long id = (Long) this.activity.bookmarks[0][which];
		final Object[][] unused = this.activity.bookmarks;
		final String path = (String) this.activity.bookmarks[2][which];
		this.activity.openBookmark(id, path);
		// Clean up.
		this.activity.bookmarks = null;
	}

}
