/*
 * Supplies a dialog click callback that does nothing, leaving the button press to the dialog's own
 * handling, such as the dismissal AlertDialog buttons perform.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class NoOpClickListener2 implements DialogInterface.OnClickListener {

	/*
	 * MEMBERS
	 */
	final AbstractFileListActivity activity;

	/*
	 * CONSTRUCTORS
	 */
	NoOpClickListener2(final AbstractFileListActivity parent) {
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
