/*
 * Asks the activity to close dialog 110 when the dialog it is attached to is cancelled, using a
 * fixed id.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class CancelListener110 implements DialogInterface.OnCancelListener {

	final TextEditorActivity activity;

	CancelListener110(TextEditorActivity activity) {
		this.activity = activity;
	}

	public @Override final void onCancel(DialogInterface dialog) {
		activity.closeDialog(110);
	}
}
