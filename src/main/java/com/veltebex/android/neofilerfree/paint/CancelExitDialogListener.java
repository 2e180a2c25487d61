/*
 * Dialog button handler that closes the paint activity with RESULT_CANCELED and no result data.
 */
package com.veltebex.android.neofilerfree.paint;

import android.app.Activity;
import android.content.DialogInterface;

final class CancelExitDialogListener implements DialogInterface.OnClickListener {

	final PaintActivity activity;

	CancelExitDialogListener(PaintActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
