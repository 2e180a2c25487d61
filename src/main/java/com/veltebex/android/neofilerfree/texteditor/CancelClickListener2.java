/*
 * Ends the main settings screen with a cancelled result and never calls saveSettings, so edits
 * made on the screen are not stored.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.Activity;
import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
	final TextEditorMainSettingsActivity activity;
	
	CancelClickListener2(TextEditorMainSettingsActivity a) {
		activity = a;
	}
	
	public final void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
