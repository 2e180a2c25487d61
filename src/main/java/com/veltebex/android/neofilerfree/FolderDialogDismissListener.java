/*
 * Dialog button listener for the directory chooser whose click does nothing, leaving the dialog to
 * close on its own.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class FolderDialogDismissListener implements DialogInterface.OnClickListener {
	final DirectoryChooserActivity activity;

	FolderDialogDismissListener(DirectoryChooserActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
