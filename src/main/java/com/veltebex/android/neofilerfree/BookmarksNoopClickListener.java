/*
 * Dialog button listener for the bookmarks settings screen whose click does nothing, so the press
 * only closes the dialog.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class BookmarksNoopClickListener implements DialogInterface.OnClickListener {
	final BookmarksSettingsActivity activity;

	BookmarksNoopClickListener(BookmarksSettingsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
