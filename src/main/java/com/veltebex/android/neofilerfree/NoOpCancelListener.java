/*
 * Gives a dialog a cancel callback with an empty body, so cancelling triggers no extra action in
 * this code.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class NoOpCancelListener implements DialogInterface.OnCancelListener {

	/*
	 * MEMBERS
	 */
	final AbstractFileListActivity activity;

	/*
	 * CONSTRUCTORS
	 */
	NoOpCancelListener(final AbstractFileListActivity parent) {
		this.activity = parent;
	}

	/*
	 * METHODS
	 */
	@Override
	public final void onCancel(final DialogInterface dialog) {
		// Do nothing.
	}

}
