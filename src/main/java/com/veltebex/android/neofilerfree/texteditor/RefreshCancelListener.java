/*
 * Cancelling its dialog only dismisses the activity's menus and leaves pendingAction unchanged.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class RefreshCancelListener implements DialogInterface.OnCancelListener {

	final TextEditorActivity activity;

	RefreshCancelListener(TextEditorActivity activity) {
		this.activity = activity;
	}

	public @Override final void onCancel(DialogInterface dialog) {
		activity.dismissMenus();
	}
}
