/*
 * OK button of the bookmark delete error dialog; it keeps its owning DeleteConfirmListener, but
 * its click does nothing further.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class DeleteErrorDismissListener implements DialogInterface.OnClickListener {
	final DeleteConfirmListener owner;

	DeleteErrorDismissListener(DeleteConfirmListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// delete data failed error dismiss
	}
}
