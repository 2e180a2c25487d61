/*
 * Routes a two-item choice dialog. After dismissing it, index 0 opens the display-type dialog and
 * index 1 opens the sort dialog; any other index only closes it.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class DialogChoiceListener implements DialogInterface.OnClickListener {

	/*
	 * MEMBERS
	 */
	final AbstractFileListActivity activity;

	/*
	 * CONSTRUCTORS
	 */
	DialogChoiceListener(final AbstractFileListActivity parent) {
		this.activity = parent;
	}

	/*
	 * METHODS
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// A failing dismiss is ignored so the follow-up dialog still opens.
		try {
			dialog.dismiss();
		} catch (final Throwable e) {
			// Do nothing.
		}
		switch (which) {
		case 0:
			this.activity.showActionDialog(this.activity.DIALOG_DISPLAY_TYPE);
			break;
		case 1:
			this.activity.showActionDialog(this.activity.DIALOG_SORT);
			break;
		default:
			break;
		}
	}

}
