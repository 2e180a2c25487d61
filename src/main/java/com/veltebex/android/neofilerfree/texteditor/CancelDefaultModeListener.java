/*
 * When a dialog using this listener is cancelled, for example by the back key, it opens the
 * settings activity's operation dialog 1 through showOperationDialog.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class CancelDefaultModeListener implements DialogInterface.OnCancelListener {
	final TextEditorFunctionCallSettingsActivity activity;

	CancelDefaultModeListener(final TextEditorFunctionCallSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		TextEditorFunctionCallSettingsActivity.showOperationDialog(activity, 1);
	}
}
