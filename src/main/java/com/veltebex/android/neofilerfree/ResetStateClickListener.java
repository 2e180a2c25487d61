/*
 * On a button click, rewinds nameIndex, clears editedPaths and its index and empties both error
 * lists, then calls startDelete on the activity; selectedNames is left as it is.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class ResetStateClickListener implements DialogInterface.OnClickListener {

	final AbstractFileListActivity activity;

	ResetStateClickListener(AbstractFileListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.nameIndex = 0;
		activity.editedPaths.clear();
		activity.editedPathIndex = 0;
		//clear error path information
		activity.errorPaths.clear();
		activity.overwriteErrorPaths.clear();
		activity.startDelete();
	}
}
