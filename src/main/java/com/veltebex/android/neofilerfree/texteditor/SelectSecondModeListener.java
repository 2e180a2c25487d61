/*
 * Sets marginTarget to 1 before opening margin dialog 5, so MarginOkClickListener then writes the
 * entered value to the bottom margin.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;
import android.view.View.OnClickListener;

final class SelectSecondModeListener implements OnClickListener {
	SelectSecondModeListener(TextEditorViewSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.marginTarget = 1;
		activity.showSettingDialog(5);
		return;
	}

	final TextEditorViewSettingsActivity activity;
}
