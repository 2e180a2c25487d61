/*
 * OK button handler: it calls saveSettings first, then sets RESULT_OK and finishes, so the caller
 * sees success only after saveSettings has returned.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.Activity;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	final TextEditorFunctionCallSettingsActivity activity;

	ConfirmClickListener(final TextEditorFunctionCallSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final android.view.View view) {
		TextEditorFunctionCallSettingsActivity.saveSettings(activity);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
