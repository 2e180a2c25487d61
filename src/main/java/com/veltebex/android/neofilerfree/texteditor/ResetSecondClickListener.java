/*
 * Clear button for the flick-right slot: it resets its label to the unspecified string and then
 * calls clearFlickRightFunction on the settings activity.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

import com.veltebex.android.neofilerfree.R;

final class ResetSecondClickListener implements View.OnClickListener {
	final TextEditorFunctionCallSettingsActivity activity;

	ResetSecondClickListener(final TextEditorFunctionCallSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.flickRightLabel.setText(R.string.unspecified);
		TextEditorFunctionCallSettingsActivity.clearFlickRightFunction(activity);
	}
}
