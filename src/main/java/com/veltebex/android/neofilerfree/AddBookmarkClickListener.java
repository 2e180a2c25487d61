package com.veltebex.android.neofilerfree;

import android.view.View;

final class AddBookmarkClickListener implements View.OnClickListener {
	final BookmarksSettingsActivity activity;

	AddBookmarkClickListener(BookmarksSettingsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Mode 0 marks the shared edit dialog as a new registration before it opens.
	 */
	public final void onClick(View v) {
		// show a dialog that to regist a bookmark
		activity.dialogMode = 0;
		activity.openDialog(1);
	}
}
