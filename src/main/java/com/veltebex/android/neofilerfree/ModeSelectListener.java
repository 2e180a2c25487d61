/*
 * Handles the bookmark item menu: choices 0 and 1 set dialogMode to 1 or 2 before opening dialog
 * 1, so SaveBookmarkClickListener updates or inserts; choice 2 opens dialog 5.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class ModeSelectListener implements DialogInterface.OnClickListener {
	final BookmarksSettingsActivity activity;

	ModeSelectListener(BookmarksSettingsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0: // edit mode
			activity.dialogMode = 1;
			activity.openDialog(1);
			break;
		case 1: // insert mode
			activity.dialogMode = 2;
			activity.openDialog(1);
			break;
		case 2:
			activity.openDialog(5);
			break;
		}
	}
}
