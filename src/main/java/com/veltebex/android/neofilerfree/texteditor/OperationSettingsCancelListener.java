/*
 * When its dialog is cancelled, calls showOperationDialog on the function call settings activity
 * with argument 1 instead of leaving the user with no dialog.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class OperationSettingsCancelListener implements DialogInterface.OnCancelListener {
	final TextEditorFunctionCallSettingsActivity activity;
	
	OperationSettingsCancelListener(TextEditorFunctionCallSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		TextEditorFunctionCallSettingsActivity.showOperationDialog(activity, 1);
	}
}
