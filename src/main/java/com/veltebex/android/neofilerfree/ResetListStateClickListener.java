/*
 * On a dialog button press, rewinds the activity's progress before starting the delete: both
 * indexes go to 0 and the edited, error and overwrite-error path lists are emptied, so nothing
 * carries over.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class ResetListStateClickListener implements DialogInterface.OnClickListener {
	final AbstractFileListActivity activity;
	ResetListStateClickListener(final AbstractFileListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.nameIndex = 0;
		activity.editedPaths.clear();
		activity.editedPathIndex = 0;
		activity.errorPaths.clear();
		activity.overwriteErrorPaths.clear();
		activity.startDelete();
	}
}
