/*
 * Dialog button listener for the error dialog of BrowserErrorHandler; it reaches the activity
 * through that handler's field.
 */
package com.veltebex.android.neofilerfree.browser;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishWithResultListener implements DialogInterface.OnClickListener {
		final BrowserErrorHandler handler;
		FinishWithResultListener(BrowserErrorHandler handler) {
			this.handler = handler;
		}
		@Override
		public final void onClick(DialogInterface dialog, int which) {
			// The result is set before finish, so the launching activity receives RESULT_CANCELED.
			handler.activity.setResult(Activity.RESULT_CANCELED);
			handler.activity.finish();
		}
}
