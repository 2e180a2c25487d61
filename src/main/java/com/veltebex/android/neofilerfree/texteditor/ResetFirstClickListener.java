/*
 * Clear button for the flick-down slot: it first sets the label to the unspecified string, then
 * calls clearFlickDownFunction on the settings activity.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

import com.veltebex.android.neofilerfree.R;

final class ResetFirstClickListener implements View.OnClickListener {
	final TextEditorFunctionCallSettingsActivity activity;

	ResetFirstClickListener(final TextEditorFunctionCallSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.flickDownLabel.setText(R.string.unspecified);
		TextEditorFunctionCallSettingsActivity.clearFlickDownFunction(activity);
	}
}
