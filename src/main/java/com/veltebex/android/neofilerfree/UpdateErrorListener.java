/*
 * OK button shown when an update throws: it reopens the bookmarks settings activity's dialog 1, so
 * the edit can be retried.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class UpdateErrorListener implements DialogInterface.OnClickListener {
	final SaveBookmarkClickListener owner;

	UpdateErrorListener(SaveBookmarkClickListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// update data failed error retry
		owner.activity.openDialog(1);
	}

}
