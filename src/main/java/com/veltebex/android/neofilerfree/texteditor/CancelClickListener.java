/*
 * Cancel button handler for the function-call settings screen: it saves nothing, sets
 * RESULT_CANCELED and only then calls finish, so the caller receives that result.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.Activity;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final TextEditorFunctionCallSettingsActivity activity;

	CancelClickListener(final TextEditorFunctionCallSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
