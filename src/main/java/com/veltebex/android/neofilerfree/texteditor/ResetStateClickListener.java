/*
 * Pressing its button sets pendingAction to 0, so a later ActionDispatchClickListener click falls
 * to its default case and does nothing.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class ResetStateClickListener implements DialogInterface.OnClickListener {

	final TextEditorActivity activity;

	ResetStateClickListener(TextEditorActivity activity) {
		this.activity = activity;
	}

	public @Override final void onClick(DialogInterface dialog, int which) {
		activity.pendingAction = 0;
	}

}
