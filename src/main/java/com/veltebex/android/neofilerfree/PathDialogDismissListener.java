/*
 * Dialog button listener for the directory chooser's path dialogs; its click does nothing, so
 * pressing it only closes the dialog.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class PathDialogDismissListener implements DialogInterface.OnClickListener {
	final DirectoryChooserActivity activity;

	PathDialogDismissListener(DirectoryChooserActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
