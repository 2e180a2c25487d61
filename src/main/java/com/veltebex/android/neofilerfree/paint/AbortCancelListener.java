/*
 * On dialog cancel, calls markWorkerIdle on the activity, clearing its worker-busy state; the
 * dialog argument is ignored.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;

final class AbortCancelListener implements DialogInterface.OnCancelListener {
	final PaintActivity activity;

	AbortCancelListener(PaintActivity a) {
		activity = a;
	}

	public final void onCancel(DialogInterface dialog) {
		activity.markWorkerIdle();
	}
}
