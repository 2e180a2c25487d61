/*
 * Closes the gesture settings screen, returning RESULT_OK to its caller when the activity's
 * configChanged flag is set and RESULT_CANCELED otherwise, then finishing it.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.Activity;
import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final TextEditorGestureSettingsActivity activity;
	
	BackClickListener(TextEditorGestureSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		if(activity.configChanged) {
			activity.setResult(Activity.RESULT_OK);
		} else {
			activity.setResult(Activity.RESULT_CANCELED);
		}
		activity.finish();
	};
}
