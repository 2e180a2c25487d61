/*
 * Enables the item setting view whenever the checkbox is checked and disables it when unchecked,
 * passing the checked state straight through.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.widget.CompoundButton;

final class ItemCheckEnableListener implements CompoundButton.OnCheckedChangeListener {
	final TextEditorMainSettingsActivity activity;
	
	ItemCheckEnableListener(TextEditorMainSettingsActivity a) {
		activity = a;
	}
	
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.itemSettingView.setEnabled(isChecked);
	}
}
