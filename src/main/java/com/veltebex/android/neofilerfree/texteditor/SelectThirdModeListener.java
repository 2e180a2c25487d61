/*
 * Sets marginTarget to 2 before opening margin dialog 5, so MarginOkClickListener then writes the
 * entered value to the left margin.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;
import android.view.View.OnClickListener;

final class SelectThirdModeListener implements OnClickListener {
	SelectThirdModeListener(TextEditorViewSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.marginTarget = 2;
		activity.showSettingDialog(5);
		return;
	}

	final TextEditorViewSettingsActivity activity;
}
