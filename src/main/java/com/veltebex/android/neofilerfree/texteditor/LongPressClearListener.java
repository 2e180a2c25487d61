/*
 * Resets the long press label to the unspecified string, then asks the function call settings
 * activity to clear its long press function through clearLongPressFunction.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

import com.veltebex.android.neofilerfree.R;

final class LongPressClearListener implements View.OnClickListener {
	final TextEditorFunctionCallSettingsActivity activity;
	
	LongPressClearListener(TextEditorFunctionCallSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.longPressLabel.setText(R.string.unspecified);
		TextEditorFunctionCallSettingsActivity.clearLongPressFunction(activity);
	}
}
