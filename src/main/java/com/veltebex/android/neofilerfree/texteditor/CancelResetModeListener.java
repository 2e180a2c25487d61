/*
 * Cancel handler that calls showOperationDialog with code 1 on the same settings activity, so
 * cancelling its dialog opens operation dialog 1.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class CancelResetModeListener implements DialogInterface.OnCancelListener {
	final TextEditorFunctionCallSettingsActivity activity;

	CancelResetModeListener(final TextEditorFunctionCallSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		TextEditorFunctionCallSettingsActivity.showOperationDialog(activity, 1);
	}
}
