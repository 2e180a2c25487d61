/*
 * Clear button for the flick-left slot: it sets its label to the unspecified string, then calls
 * clearFlickLeftFunction on the settings activity.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

import com.veltebex.android.neofilerfree.R;

final class ResetThirdClickListener implements View.OnClickListener {
	final TextEditorFunctionCallSettingsActivity activity;

	ResetThirdClickListener(final TextEditorFunctionCallSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.flickLeftLabel.setText(R.string.unspecified);
		TextEditorFunctionCallSettingsActivity.clearFlickLeftFunction(activity);
	}
}
