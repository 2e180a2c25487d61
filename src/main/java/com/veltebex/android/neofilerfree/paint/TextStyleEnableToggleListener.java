/*
 * On a check change, sets the preview's border flag from borderCheckBox and redraws it. It then
 * enables or disables the given button, the border size label and the border size seek bar to
 * match the new checked state.
 */
package com.veltebex.android.neofilerfree.paint;

import android.widget.CompoundButton;

import com.veltebex.android.ui.NaviBarButton;

final class TextStyleEnableToggleListener implements
		CompoundButton.OnCheckedChangeListener {

	final PaintTextStyleSettingsActivity activity;

	private final NaviBarButton btn;

	TextStyleEnableToggleListener(PaintTextStyleSettingsActivity activity,
			NaviBarButton btn) {
		this.activity = activity;
		this.btn = btn;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {

		// The flag comes from borderCheckBox, not from the event's isChecked value.
		activity.textStyleView.setBorderEnabled(activity.borderCheckBox.isChecked());
		activity.textStyleView.postInvalidate();
		btn.setEnabled(isChecked);
		activity.borderSizeTextView.setEnabled(isChecked);
		activity.borderSizeSeekBar.setEnabled(isChecked);
	}
}
