/*
 * Sets marginTarget to 0 before opening margin dialog 5, so MarginOkClickListener then writes the
 * entered value to the top margin.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;
import android.view.View.OnClickListener;

final class SelectFirstModeListener implements OnClickListener {
	SelectFirstModeListener(TextEditorViewSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.marginTarget = 0;
		activity.showSettingDialog(5);
		return;
	}

	final TextEditorViewSettingsActivity activity;
}
