/*
 * Cancel button of the directory chooser: it marks the result RESULT_CANCELED with no Intent data
 * before finishing, so the caller receives no chosen path.
 */
package com.veltebex.android.neofilerfree;

import android.app.Activity;
import android.view.View;

final class ChooserCancelListener implements View.OnClickListener {
	final DirectoryChooserActivity activity;

	ChooserCancelListener(DirectoryChooserActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish(); // finish and call activity result listener
	}
}
