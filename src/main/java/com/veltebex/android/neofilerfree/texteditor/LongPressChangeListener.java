/*
 * Sets the function call settings activity's selectedIndex to 1 and then calls showOperationDialog
 * on that activity with argument 1.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class LongPressChangeListener implements View.OnClickListener {
	final TextEditorFunctionCallSettingsActivity activity;
	
	LongPressChangeListener(TextEditorFunctionCallSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.selectedIndex = 1;
		TextEditorFunctionCallSettingsActivity.showOperationDialog(activity, 1);
	}
}
