/*
 * Bookmarks settings dialog button whose click is ignored; pressing it only closes the dialog as
 * usual.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class IgnoreClickListener implements DialogInterface.OnClickListener {
	final BookmarksSettingsActivity activity;

	IgnoreClickListener(BookmarksSettingsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// not execute anything.
	}
}
