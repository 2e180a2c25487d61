/*
 * Dialog button listener for the file chooser whose click does nothing, leaving closing to the
 * dialog's default handling.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class FileChooserNoopDialogListener implements DialogInterface.OnClickListener {

	final FileChooserActivity activity;

	FileChooserNoopDialogListener (final FileChooserActivity activity) {
		this.activity= activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 何もしない。
	}

}
