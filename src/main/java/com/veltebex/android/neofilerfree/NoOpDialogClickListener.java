/*
 * A dialog click callback with an empty body; pressing the button runs no application code beyond
 * what the dialog itself does.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

	/*
	 * MEMBERS
	 */
	final AbstractFileListActivity activity;

	/*
	 * CONSTRUCTORS
	 */
	NoOpDialogClickListener(final AbstractFileListActivity parent) {
		this.activity = parent;
	}

	/*
	 * METHODS
	 */
	@Override
	public final void onClick(final DialogInterface d, final int i) {
		// Do nothing.
	}

}
