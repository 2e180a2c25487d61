/*
 * OK button of the registration-failed error: it reopens the activity's dialog 1, so the new
 * bookmark can be entered again.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class RegisterErrorListener implements DialogInterface.OnClickListener {
	final SaveBookmarkClickListener owner;

	RegisterErrorListener(SaveBookmarkClickListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// regist data failed error retry
		owner.activity.openDialog(1);
	}

}
