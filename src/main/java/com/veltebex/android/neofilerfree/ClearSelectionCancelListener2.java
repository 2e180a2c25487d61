/*
 * When the dialog is cancelled, sets taskCancelled and resets the selection state: nameIndex
 * becomes -1 and selectedNames becomes an empty array.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class ClearSelectionCancelListener2 implements DialogInterface.OnCancelListener {

	/*
	 * MEMBERS
	 */
	final AbstractFileListActivity activity;

	/*
	 * CONSTRUCTORS
	 */
	ClearSelectionCancelListener2(final AbstractFileListActivity parent) {
		this.activity = parent;
	}

	/*
	 * METHODS
	 */
	@Override
	public final void onCancel(final DialogInterface dialog) {
		this.activity.taskCancelled = true;
		this.activity.nameIndex = -1;
		this.activity.selectedNames = new String[0];
	}

}
