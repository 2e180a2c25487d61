/*
 * Resets the click label to the unspecified string, then asks the function call settings activity
 * to clear its click function through clearClickFunction.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

import com.veltebex.android.neofilerfree.R;

final class ClickClearListener implements View.OnClickListener {
	final TextEditorFunctionCallSettingsActivity activity;
	
	ClickClearListener(TextEditorFunctionCallSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.clickLabel.setText(R.string.unspecified);
		TextEditorFunctionCallSettingsActivity.clearClickFunction(activity);
	}
}
