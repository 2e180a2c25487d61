/*
 * Closes the shortcut-key list screen with RESULT_CANCELED when its view is clicked, so the
 * settings activity that started it for a result receives a cancel.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.Activity;
import android.view.View;

final class ShortcutKeyListCancelListener implements View.OnClickListener {

	final TextEditorShortcutKeySettingsListActivity listActivity;

	ShortcutKeyListCancelListener(final TextEditorShortcutKeySettingsListActivity listActivity) {
		this.listActivity = listActivity;
	}

	@Override
	public final void onClick(final View v) {

		this.listActivity.setResult(Activity.RESULT_CANCELED);
		this.listActivity.finish();
	}

}
