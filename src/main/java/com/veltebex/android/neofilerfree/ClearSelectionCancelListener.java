/*
 * When a dialog is cancelled, flags the activity's task as cancelled and empties its selection,
 * with the name index set to -1 so no name is current.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class ClearSelectionCancelListener implements DialogInterface.OnCancelListener {
	final AbstractFileListActivity activity;

	ClearSelectionCancelListener(final AbstractFileListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		activity.taskCancelled = true;
		activity.nameIndex = -1;
		activity.selectedNames = new String[0];
	}
}
