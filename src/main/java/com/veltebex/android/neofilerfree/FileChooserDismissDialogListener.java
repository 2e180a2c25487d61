/*
 * Dialog button listener for the file chooser whose onClick is empty; the dialog closes through
 * its default button handling.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class FileChooserDismissDialogListener implements DialogInterface.OnClickListener {

	final FileChooserActivity activity;

	FileChooserDismissDialogListener (final FileChooserActivity activity) {
		this.activity= activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
