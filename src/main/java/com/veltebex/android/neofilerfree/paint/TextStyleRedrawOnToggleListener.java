/*
 * On a check change, asks getStyleIndex for the style index, sets it on the preview and redraws,
 * like TextStyleRedrawOnCheckListener.
 */
package com.veltebex.android.neofilerfree.paint;

import android.widget.CompoundButton;

final class TextStyleRedrawOnToggleListener implements
		CompoundButton.OnCheckedChangeListener {

	final PaintTextStyleSettingsActivity activity;

	TextStyleRedrawOnToggleListener(PaintTextStyleSettingsActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {

		activity.textStyleView.setTextStyle(activity.getStyleIndex());
		activity.textStyleView.postInvalidate();
	}
}
