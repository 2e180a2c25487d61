/*
 * On a check change, recomputes the style index through getStyleIndex, applies it to the preview
 * and redraws it.
 */
package com.veltebex.android.neofilerfree.paint;

import android.widget.CompoundButton;

final class TextStyleRedrawOnCheckListener implements
		CompoundButton.OnCheckedChangeListener {

	final PaintTextStyleSettingsActivity activity;

	TextStyleRedrawOnCheckListener(PaintTextStyleSettingsActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		activity.textStyleView.setTextStyle(activity.getStyleIndex());
		activity.textStyleView.postInvalidate();
	}
}
