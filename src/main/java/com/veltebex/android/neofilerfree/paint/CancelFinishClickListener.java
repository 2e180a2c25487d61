/*
 * Closes the text style settings screen with RESULT_CANCELED. Unlike ApplyAndFinishClickListener,
 * it does not save the style first.
 */
package com.veltebex.android.neofilerfree.paint;

import android.app.Activity;
import android.view.View;

final class CancelFinishClickListener implements View.OnClickListener {

	final PaintTextStyleSettingsActivity activity;

	CancelFinishClickListener(PaintTextStyleSettingsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
