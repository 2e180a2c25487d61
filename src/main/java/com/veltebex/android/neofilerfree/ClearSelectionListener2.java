/*
 * On a button press, marks the task cancelled and empties the selection state: nameIndex goes to
 * -1 and selectedNames becomes an empty array.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class ClearSelectionListener2 implements DialogInterface.OnClickListener {

	/*
	 * MEMBERS
	 */
	final AbstractFileListActivity activity;

	/*
	 * CONSTRUCTORS
	 */
	ClearSelectionListener2(final AbstractFileListActivity parent) {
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
