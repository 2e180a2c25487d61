/*
 * Saves the settings first and only then finishes with RESULT_OK, so the caller never sees success
 * before saveSettings has run.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.Activity;
import android.view.View;

final class SaveAndFinishClickListener implements View.OnClickListener {
	final TextEditorMainSettingsActivity activity;
	
	SaveAndFinishClickListener(TextEditorMainSettingsActivity a) {
		activity = a;
	}
	
	public final void onClick(View v) {
		activity.saveSettings();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
