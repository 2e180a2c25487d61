/*
 * Tracks the border size seek bar. On user drags it writes the value to the border size label and
 * the preview's border size, then redraws. Unlike text size, a value of 0 is accepted.
 */
package com.veltebex.android.neofilerfree.paint;

import android.widget.SeekBar;

final class TextSizeSeekBarListener implements
		SeekBar.OnSeekBarChangeListener {

	final PaintTextStyleSettingsActivity activity;

	TextSizeSeekBarListener(PaintTextStyleSettingsActivity activity) {
		this.activity = activity;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// Changes made in code are ignored, so setting the bar programmatically leaves the preview
		// alone.
		if (fromUser) {
			activity.borderSizeTextView.setText(String.valueOf(progress));
			activity.textStyleView.setBorderSize(progress);
			activity.textStyleView.postInvalidate();
		}
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
		/* NOP */
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
		/* NOP */
	}
}
