/*
 * When a dialog button is pressed, sets taskCancelled and clears the selection, putting nameIndex
 * at -1 and selectedNames at a zero-length array rather than null.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class ClearSelectionListener implements DialogInterface.OnClickListener {

	/*
	 * MEMBERS
	 */
	final AbstractFileListActivity activity;

	/*
	 * CONSTRUCTORS
	 */
	ClearSelectionListener(final AbstractFileListActivity parent) {
		this.activity = parent;
	}

	/*
	 * METHODS
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		this.activity.taskCancelled = true;
		this.activity.nameIndex = -1;
		this.activity.selectedNames = new String[0];
	}

}
