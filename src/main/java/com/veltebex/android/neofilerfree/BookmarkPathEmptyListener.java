/*
 * Attached by the register listener to the empty-path error dialog. Pressing OK shows the bookmark
 * input dialog again on the owner's activity so a path can be entered.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class BookmarkPathEmptyListener implements DialogInterface.OnClickListener {

	/*
	 * MEMBERS
	 */
	final BookmarkRegisterListener owner;

	/*
	 * CONSTRUCTORS
	 */
	BookmarkPathEmptyListener(final BookmarkRegisterListener parent) {
		this.owner = parent;
	}

	/*
	 * METHODS
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		this.owner.activity.showActionDialog(this.owner.activity.DIALOG_BOOKMARK_INPUT);
	}

}
