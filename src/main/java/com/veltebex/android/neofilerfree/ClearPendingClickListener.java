/*
 * On a button click, replaces selectedNames with an empty array, so MoveFilesRunnable's loop over
 * those names has nothing left to visit.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class ClearPendingClickListener implements DialogInterface.OnClickListener {

	final AbstractFileListActivity activity;

	ClearPendingClickListener(AbstractFileListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.selectedNames = new String[0];
	}
}
