/*
 * Dialog button listener that keeps the activity reference but does nothing of its own when
 * clicked.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class CloseClickListener implements DialogInterface.OnClickListener {
	final AbstractFileListActivity activity;

	CloseClickListener(AbstractFileListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
