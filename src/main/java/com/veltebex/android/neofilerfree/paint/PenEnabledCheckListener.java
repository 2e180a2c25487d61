/*
 * Reacts to a checkbox toggle by updating the preview's border-enabled state and by enabling or
 * disabling the related button, size label and size seek bar.
 */
package com.veltebex.android.neofilerfree.paint;

import android.widget.CompoundButton;

import com.veltebex.android.ui.NaviBarButton;

final class PenEnabledCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final PaintPenStyleSettingsActivity activity;

	private final NaviBarButton controlledButton;

	PenEnabledCheckListener(PaintPenStyleSettingsActivity mainActivity,
		NaviBarButton buttonControlledByThisCheckbox)
	{
		activity = mainActivity;
		controlledButton = buttonControlledByThisCheckbox;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
		boolean isChecked)
	{
		// The preview reads borderCheckBox directly, while the other controls follow isChecked of
		// the toggled view; the two agree when this listener is attached to borderCheckBox.
		activity.penStyleView.setBorderEnabled(activity.borderCheckBox.isChecked());
		activity.penStyleView.postInvalidate();

		controlledButton.setEnabled(isChecked);

		activity.borderSizeTextView.setEnabled(isChecked);
		activity.borderSizeSeekBar.setEnabled(isChecked);
	}
}
