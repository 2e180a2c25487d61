/*
 * On a dialog button press, marks the activity's task as cancelled, sets the name index to -1 and
 * replaces the selected names with an empty array.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class ResetSelectionClickListener implements DialogInterface.OnClickListener {
	final AbstractFileListActivity activity;

	ResetSelectionClickListener(final AbstractFileListActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.taskCancelled = true;
		activity.nameIndex = -1;
		activity.selectedNames = new String[0];
	}

}
