/*
 * Cancel handler that ignores the event; cancelling starts no further dialog and changes no state.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;

final class PaintCancelListener implements DialogInterface.OnCancelListener {
	final PaintActivity activity;

	PaintCancelListener(PaintActivity a) {
		activity = a;
	}

	public final void onCancel(DialogInterface dialog) {
		// Do nothing
	}
}
