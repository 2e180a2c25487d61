/*
 * When a dialog is cancelled, flags the activity's task as cancelled and clears its selection,
 * with the name index set to -1 so no name is current.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class ResetSelectionCancelListener implements DialogInterface.OnCancelListener {
	final AbstractFileListActivity activity;

	ResetSelectionCancelListener(final AbstractFileListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		activity.taskCancelled = true;
		activity.nameIndex = -1;
		activity.selectedNames = new String[0];
	}
}
