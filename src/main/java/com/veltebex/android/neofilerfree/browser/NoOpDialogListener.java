/*
 * Button listener that does nothing, so the property dialog's OK button only closes the dialog.
 */
package com.veltebex.android.neofilerfree.browser;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
		final BrowserActivity activity;
		NoOpDialogListener(BrowserActivity activity) {
			this.activity = activity;
		}
		@Override
		public final void onClick(DialogInterface dialog, int whichButton) {}
	}
