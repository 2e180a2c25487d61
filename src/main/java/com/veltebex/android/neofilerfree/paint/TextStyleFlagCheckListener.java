/*
 * On any check change, sets the preview's underline flag from underlineCheckBox and redraws it,
 * whichever box fired the event.
 */
package com.veltebex.android.neofilerfree.paint;

import android.widget.CompoundButton;

final class TextStyleFlagCheckListener implements
		CompoundButton.OnCheckedChangeListener {

	final PaintTextStyleSettingsActivity activity;

	TextStyleFlagCheckListener(PaintTextStyleSettingsActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {

		activity.textStyleView.setUnderline(activity.underlineCheckBox.isChecked());
		activity.textStyleView.postInvalidate();
	}
}
