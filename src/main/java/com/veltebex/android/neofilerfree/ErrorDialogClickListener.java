/*
 * OK button listener for the delete-failure alert; it keeps its owner listener but does nothing of
 * its own when clicked.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
	final DeleteDataClickListener owner;

	ErrorDialogClickListener(DeleteDataClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
