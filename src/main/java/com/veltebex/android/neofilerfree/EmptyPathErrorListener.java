/*
 * OK button of the empty-path error: it reopens the activity's dialog 1, so the bookmark path can
 * be filled in again.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class EmptyPathErrorListener implements DialogInterface.OnClickListener {
	final SaveBookmarkClickListener owner;

	EmptyPathErrorListener(SaveBookmarkClickListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// empty path error retry
		owner.activity.openDialog(1);
	}

}
