/*
 * OK button of the error shown when update returns 1L; unlike UpdateErrorListener, its click
 * reopens nothing.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class UpdateErrorNoopListener implements DialogInterface.OnClickListener {
	final SaveBookmarkClickListener owner;

	UpdateErrorNoopListener(SaveBookmarkClickListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// update data failed error dismiss
	}
}
