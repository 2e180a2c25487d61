/*
 * When the dialog is cancelled, tells the activity to mark its worker idle; nothing else is
 * changed.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;

final class DismissCancelListener implements DialogInterface.OnCancelListener {
	final PaintActivity activity;

	DismissCancelListener(PaintActivity a) {
		activity = a;
	}

	public final void onCancel(DialogInterface dialog) {
		activity.markWorkerIdle();
	}
}
