/*
 * Closes the activity behind an error dialog: a button press sets the activity's result to
 * cancelled and then finishes it, reaching the activity through the handler.
 */
package com.veltebex.android.neofilerfree;

import android.app.Activity;
import android.content.DialogInterface;

final class CancelResultClickListener implements DialogInterface.OnClickListener {
	final ErrorMessageHandler errorHandler;
	
	CancelResultClickListener(final ErrorMessageHandler errorHandler) {
		this.errorHandler = errorHandler;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		errorHandler.activity.setResult(Activity.RESULT_CANCELED);
		errorHandler.activity.finish();
	}
}
