/*
 * Cancelling this dialog, for example with the back key, reopens the activity's dialog 10 instead
 * of just closing.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;

final class RetryCancelListener implements DialogInterface.OnCancelListener {
	final PaintActivity activity;

	RetryCancelListener(PaintActivity a) {
		activity = a;
	}

	public final void onCancel(DialogInterface dialog) {
		activity.showAppDialog(10);
	}
}
