/*
 * OK button of the duplicate-name error raised in update mode: it reopens dialog 1, so the edited
 * bookmark can be renamed.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class SameNameUpdateErrorListener implements DialogInterface.OnClickListener {
	final SaveBookmarkClickListener owner;

	SameNameUpdateErrorListener(SaveBookmarkClickListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// same name data already exist retry
		owner.activity.openDialog(1);
	}
}
