package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

/**
 * Dismisses the dialog and passes the chosen index to switchViewMode unchanged.
 */
final class ListOptionListener implements DialogInterface.OnClickListener {

	/*
	 * MEMBERS
	 */
	final AbstractFileListActivity activity;

	/*
	 * CONSTRUCTORS
	 */
	ListOptionListener(final AbstractFileListActivity parent) {
		this.activity = parent;
	}

	/*
	 * METHODS
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		try {
			dialog.dismiss();
		} catch (final Throwable e) {
			// Do nothing.
		}
		this.activity.switchViewMode(which);
	}

}
