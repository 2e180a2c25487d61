/*
 * Handles OK on the delete-failure alert by doing nothing, so pressing the button only dismisses
 * the dialog.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class DeleteErrorDismissListener implements
		DialogInterface.OnClickListener {
	final DeleteDataClickListener2 owner;
	
	DeleteErrorDismissListener(final DeleteDataClickListener2 owner) {
		this.owner = owner;
	}
	
	public final void onClick(final DialogInterface dialog, final int whichButton) {
		// 何もしない
	}
}
