/*
 * OK button of the insert-failed error: it reopens dialog 1 of the bookmarks settings activity, so
 * the entry can be retried.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class InsertErrorListener implements DialogInterface.OnClickListener {
	final SaveBookmarkClickListener owner;

	InsertErrorListener(SaveBookmarkClickListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// insert data failed error retry
		owner.activity.openDialog(1);
	}

}
