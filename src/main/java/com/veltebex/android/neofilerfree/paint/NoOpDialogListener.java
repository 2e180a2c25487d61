/*
 * Dialog button handler that does nothing. The dialog closes and the paint activity's state stays
 * unchanged.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {

	final PaintActivity activity;

	NoOpDialogListener(PaintActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		/* NOP */
	}

}
