/*
 * Closes the choice dialog, turns the chosen position into an operation-dialog code and opens that
 * dialog on the same settings activity.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class ChoiceDialogListener implements DialogInterface.OnClickListener {
	final TextEditorFunctionCallSettingsActivity activity;

	ChoiceDialogListener(final TextEditorFunctionCallSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Any failure while dismissing is swallowed so that the next dialog still opens.
		try {
			dialog.dismiss();
		} catch (Throwable th) {
		}
		// Positions 0 to 6 map to codes 2, 3, 4, 5, 6, 9 and 90; for example which = 5 opens
		// dialog 9, and any other position does nothing.
		switch (which) {
			case 0:
				TextEditorFunctionCallSettingsActivity.showOperationDialog(activity, 2);
				break;
			case 1:
				TextEditorFunctionCallSettingsActivity.showOperationDialog(activity, 3);
				break;
			case 2:
				TextEditorFunctionCallSettingsActivity.showOperationDialog(activity, 4);
				break;
			case 3:
				TextEditorFunctionCallSettingsActivity.showOperationDialog(activity, 5);
				break;
			case 4:
				TextEditorFunctionCallSettingsActivity.showOperationDialog(activity, 6);
				break;
			case 5:
				TextEditorFunctionCallSettingsActivity.showOperationDialog(activity, 9);
				break;
			case 6:
				TextEditorFunctionCallSettingsActivity.showOperationDialog(activity, 90);
				break;
			default:
				break;
		}
	}
}
