/*
 * Cancel handler with an empty body; cancelling its dialog changes no activity state and opens
 * nothing.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;

final class EmptyDialogCancelListener implements DialogInterface.OnCancelListener {
	final PaintActivity activity;

	EmptyDialogCancelListener(PaintActivity a) {
		activity = a;
	}

	public final void onCancel(DialogInterface dialog) {
		// Do nothing
	}
}
