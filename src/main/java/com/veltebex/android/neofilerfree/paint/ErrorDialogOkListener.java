/*
 * OK handler for the error dialog built by PaintErrorHandler. It ends the paint activity with
 * RESULT_CANCELED, so a file error closes the screen.
 */
package com.veltebex.android.neofilerfree.paint;

import android.app.Activity;
import android.content.DialogInterface;

final class ErrorDialogOkListener implements DialogInterface.OnClickListener {

	final PaintErrorHandler owner;

	ErrorDialogOkListener(PaintErrorHandler owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.setResult(Activity.RESULT_CANCELED);
		/* Force finishing */
		owner.activity.finish();
	}
}
