/*
 * Resets the flick up label to the unspecified string, then asks the function call settings
 * activity to clear its flick up function through clearFlickUpFunction.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

import com.veltebex.android.neofilerfree.R;

final class FlickUpClearListener implements View.OnClickListener {
	final TextEditorFunctionCallSettingsActivity activity;
	
	FlickUpClearListener(TextEditorFunctionCallSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.flickUpLabel.setText(R.string.unspecified);
		TextEditorFunctionCallSettingsActivity.clearFlickUpFunction(activity);
	}
}
