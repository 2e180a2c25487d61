/*
 * OK button of the folder delete error dialog; its click does nothing beyond the dialog closing.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class DeleteDirErrorDismissListener implements DialogInterface.OnClickListener {
	final DeleteDirectoryListener owner;

	DeleteDirErrorDismissListener(DeleteDirectoryListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
