/*
 * Asks the activity to close dialog 111 when the dialog it is attached to is cancelled, using a
 * fixed id.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class CancelListener111 implements DialogInterface.OnCancelListener {

	final TextEditorActivity activity;

	CancelListener111(TextEditorActivity activity) {
		this.activity = activity;
	}

	public @Override final void onCancel(DialogInterface dialog) {
		activity.closeDialog(111);
	}
}
