/*
 * When its dialog is cancelled, calls showOperationDialog on the function call settings activity
 * with argument 1, the same step the other cancel listeners take.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class SearchCancelListener implements DialogInterface.OnCancelListener {
	final TextEditorFunctionCallSettingsActivity activity;
	
	SearchCancelListener(TextEditorFunctionCallSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		TextEditorFunctionCallSettingsActivity.showOperationDialog(activity, 1);
	}
}
