/*
 * On a dialog button press, sets only the activity's taskCancelled flag and leaves the selection
 * and name index unchanged.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class StopFlagClickListener implements DialogInterface.OnClickListener {
	final AbstractFileListActivity activity;

	StopFlagClickListener(final AbstractFileListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.taskCancelled = true;
	}

}
