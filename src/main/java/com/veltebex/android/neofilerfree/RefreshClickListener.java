/*
 * On a dialog button press, sets the activity's overwriteAll flag and then starts the copy; the
 * order means the copy runs with overwriting on.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class RefreshClickListener implements DialogInterface.OnClickListener {
	final AbstractFileListActivity activity;

	RefreshClickListener(final AbstractFileListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.overwriteAll = true;
		activity.startCopy();
	}
}
