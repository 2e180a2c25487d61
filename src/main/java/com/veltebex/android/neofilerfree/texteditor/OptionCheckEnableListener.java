/*
 * Mirrors the checkbox state onto the option setting view, enabling it while checked and disabling
 * it while unchecked.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.widget.CompoundButton;

final class OptionCheckEnableListener implements CompoundButton.OnCheckedChangeListener {
	final TextEditorMainSettingsActivity activity;

	OptionCheckEnableListener(TextEditorMainSettingsActivity a) {
		activity = a;
	}
	
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.optionSettingView.setEnabled(isChecked);
	}
}
