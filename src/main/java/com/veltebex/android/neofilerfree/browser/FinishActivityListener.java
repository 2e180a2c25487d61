/*
 * Dialog button listener that finishes the given BrowserActivity; the missing-URI error dialog in
 * onCreate uses it.
 */
package com.veltebex.android.neofilerfree.browser;

import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener {
		final BrowserActivity activity;
		FinishActivityListener(BrowserActivity activity) {
			this.activity = activity;
		}
		@Override
		public final void onClick(DialogInterface dialog, int which) {
			activity.finish();
		}
	}
