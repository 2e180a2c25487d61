/*
 * Dialog button listener whose click does nothing, so a press only lets the AlertDialog dismiss
 * itself as usual.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	final AbstractFileListActivity activity;

	NoOpClickListener(final AbstractFileListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		;
	}

}
