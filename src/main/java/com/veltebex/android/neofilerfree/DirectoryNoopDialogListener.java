/*
 * Dialog button listener for the directory chooser whose click does nothing, leaving the dialog to
 * close through its default handling.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class DirectoryNoopDialogListener implements DialogInterface.OnClickListener {

	private final DirectoryChooserActivity activity;
	
	DirectoryNoopDialogListener (final DirectoryChooserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 何もしない。
	}

}
