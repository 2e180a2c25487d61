package com.veltebex.android.neofilerfree.texteditor;

import android.app.Activity;
import android.view.View;

/**
 * Saves the shortcut settings and closes the screen, reporting success to the caller.
 */
final class ShortcutKeyOkListener implements View.OnClickListener {

	final TextEditorShortcutKeySettingsActivity activity;

	ShortcutKeyOkListener(final TextEditorShortcutKeySettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {

		// saveShortcutKeys runs before setResult() and finish(), so the bindings are written before the
		// caller sees RESULT_OK.
		TextEditorShortcutKeySettingsActivity.saveShortcutKeys(this.activity);
		this.activity.setResult(Activity.RESULT_OK);
		this.activity.finish();
	}

}
