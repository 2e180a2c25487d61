/*
 * Closes the shortcut-key settings screen with RESULT_CANCELED when its view is clicked; unlike
 * the OK listener, it runs no save step first.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.Activity;
import android.view.View;

final class ShortcutKeyCancelListener implements View.OnClickListener {

	final TextEditorShortcutKeySettingsActivity activity;

	ShortcutKeyCancelListener(final TextEditorShortcutKeySettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {

		this.activity.setResult(Activity.RESULT_CANCELED);
		this.activity.finish();
	}

}
