/*
 * Shared OK button for directory chooser error dialogs; its click has no effect beyond the dialog
 * closing.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class ErrorDismissListener2 implements DialogInterface.OnClickListener {
	final DirectoryChooserActivity activity;

	ErrorDismissListener2(DirectoryChooserActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// error dialog to be dismiss
	}
}
