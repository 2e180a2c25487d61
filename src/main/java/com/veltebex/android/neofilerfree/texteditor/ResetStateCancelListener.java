/*
 * Cancelling its dialog sets pendingAction to 0, so a later ActionDispatchClickListener click
 * falls to its default case and does nothing.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class ResetStateCancelListener implements DialogInterface.OnCancelListener {

	final TextEditorActivity activity;

	ResetStateCancelListener(TextEditorActivity activity) {
		this.activity = activity;
	}

	public @Override final void onCancel(DialogInterface dialog) {
		activity.pendingAction = 0;
	}

}
