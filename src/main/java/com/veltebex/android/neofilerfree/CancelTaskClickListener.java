/*
 * Click handler that sets the activity's overwriteAll flag to true and then calls startMove; the
 * flag is set first, so startMove already sees it.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

/**
 * タスクキャンセルクリックリスナー
 */
final class CancelTaskClickListener implements
		DialogInterface.OnClickListener {
	final AbstractFileListActivity activity;
	CancelTaskClickListener(AbstractFileListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {

		activity.overwriteAll = true;

		activity.startMove();
	}
}
