/*
 * On cancel, shows operation dialog 1 of the owning settings activity; the dialog object passed in
 * is not used.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class ResetModeOnCancelListener implements DialogInterface.OnCancelListener {
	final TextEditorFunctionCallSettingsActivity activity;

	ResetModeOnCancelListener(final TextEditorFunctionCallSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		TextEditorFunctionCallSettingsActivity.showOperationDialog(activity, 1);
	}
}
