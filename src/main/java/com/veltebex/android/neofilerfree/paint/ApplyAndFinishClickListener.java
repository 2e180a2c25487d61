/*
 * Saves the current text style through the activity, then closes the settings screen with
 * RESULT_OK and an empty result intent.
 */
package com.veltebex.android.neofilerfree.paint;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ApplyAndFinishClickListener implements View.OnClickListener {

	final PaintTextStyleSettingsActivity activity;

	ApplyAndFinishClickListener(PaintTextStyleSettingsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// Saving runs before finish, so the style is stored before the screen closes.
		PaintTextStyleSettingsActivity.saveTextStyle(activity);

		Intent ret = new Intent();
		activity.setResult(Activity.RESULT_OK, ret);
		activity.finish();
	}
}
