/*
 * Dialog button handler that only finishes the paint activity. It sets no result, so any result
 * set earlier is returned.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;

final class ExitDialogClickListener implements DialogInterface.OnClickListener {

	final PaintActivity activity;

	ExitDialogClickListener(PaintActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
