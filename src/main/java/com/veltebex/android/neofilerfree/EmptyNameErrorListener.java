/*
 * OK button of the empty-name error: it reopens the activity's dialog 1, so the user can enter the
 * bookmark again.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class EmptyNameErrorListener implements DialogInterface.OnClickListener {
	final SaveBookmarkClickListener owner;

	EmptyNameErrorListener(SaveBookmarkClickListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// empty name error retry
		owner.activity.openDialog(1);
	}

}
