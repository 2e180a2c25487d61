/*
 * When a dialog is cancelled, sets only the activity's taskCancelled flag and leaves the selection
 * and name index as they are.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class StopFlagCancelListener implements DialogInterface.OnCancelListener {
	final AbstractFileListActivity activity;
	
	StopFlagCancelListener(final AbstractFileListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCancel(final DialogInterface dialog) {
		activity.taskCancelled = true;
	}

}
