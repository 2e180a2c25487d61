/*
 * Stores the settings through the activity's static saveSettings, then hands RESULT_OK back to the
 * caller and closes the activity, in that order.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

final class DoneButtonClickListener implements OnClickListener {
	DoneButtonClickListener(TextEditorViewSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		TextEditorViewSettingsActivity.saveSettings(activity);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		return;
	}

	final TextEditorViewSettingsActivity activity;
}
