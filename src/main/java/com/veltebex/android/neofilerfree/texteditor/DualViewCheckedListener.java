/*
 * Enables both dual-view settings while the checkbox is on and disables both while it is off,
 * keeping the two views in step with the switch.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.widget.CompoundButton;

final class DualViewCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final TextEditorMainSettingsActivity activity;
	
	DualViewCheckedListener(TextEditorMainSettingsActivity a) {
		activity = a;
	}
	
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.firstDualViewSetting.setEnabled(true);
			activity.secondDualViewSetting.setEnabled(true);
		} else {
			activity.firstDualViewSetting.setEnabled(false);
			activity.secondDualViewSetting.setEnabled(false);
		}
	}
}
