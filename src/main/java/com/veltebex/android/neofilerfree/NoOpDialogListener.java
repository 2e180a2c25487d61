/*
 * Provides an empty click callback for dialog buttons, so a press only triggers the dialog's
 * built-in behaviour, such as dismissal.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {

	/*
	 * MEMBERS
	 */
	final AbstractFileListActivity activity;

	/*
	 * CONSTRUCTORS
	 */
	NoOpDialogListener(final AbstractFileListActivity parent) {
		this.activity = parent;
	}

	/*
	 * METHODS
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Do nothing.
	}

}
