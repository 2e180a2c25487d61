/*
 * Click listener for dialog buttons whose onClick does nothing, so pressing the button leaves only
 * the dialog's own default handling, which closes it.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class AbstractFileListNoopDialogListener implements DialogInterface.OnClickListener {

	final AbstractFileListActivity activity;

	AbstractFileListNoopDialogListener (final AbstractFileListActivity activity) {
		this.activity= activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 何もしない。
	}

}
