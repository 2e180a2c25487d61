/*
 * Click handler that does nothing, so the button press just closes the dialog and leaves the
 * activity untouched.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;

final class DialogCloseClickListener implements DialogInterface.OnClickListener {
	final PaintActivity activity;

	DialogCloseClickListener(PaintActivity a) {
		activity = a;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Do nothing
	}
}
