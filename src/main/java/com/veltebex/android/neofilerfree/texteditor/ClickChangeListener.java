/*
 * Sets the function call settings activity's selectedIndex to 0 and then calls showOperationDialog
 * on that activity with argument 1.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class ClickChangeListener implements View.OnClickListener {
	final TextEditorFunctionCallSettingsActivity activity;
	
	ClickChangeListener(TextEditorFunctionCallSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.selectedIndex = 0;
		TextEditorFunctionCallSettingsActivity.showOperationDialog(activity, 1);
	}
}
