/*
 * OK button of the duplicate-name error raised while registering: it reopens dialog 1, so the user
 * can choose another bookmark name.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class SameNameErrorListener implements DialogInterface.OnClickListener {
	final SaveBookmarkClickListener owner;

	SameNameErrorListener(SaveBookmarkClickListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// same name data already exist error retry
		owner.activity.openDialog(1);
	}

}
