/*
 * Button listener for ErrorHandler's alert; its click does nothing, so the dialog simply closes.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	final ErrorHandler handler;
	DismissListener(ErrorHandler handler) {
		this.handler = handler;
	}
	
	public final void onClick(DialogInterface dialog, int id) {
		// Do nothing
	}
}
