/*
 * Tracks the text size seek bar. On user drags only, it updates the size label and the preview's
 * text size, then redraws the preview.
 */
package com.veltebex.android.neofilerfree.paint;

import android.widget.SeekBar;

final class TextSizeMinSeekBarListener implements
		SeekBar.OnSeekBarChangeListener {

	final PaintTextStyleSettingsActivity activity;

	TextSizeMinSeekBarListener(PaintTextStyleSettingsActivity activity) {
		this.activity = activity;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		if (fromUser) {
			// Example: a user drag to 0 moves the bar back to 1, so the label and preview show
			// size 1. A user drag never sets size 0.
			if (progress <= 0) {
				progress = 1;
				activity.sizeSeekBar.setProgress(progress);
			}

			activity.sizeTextView.setText(String.valueOf(progress));
			activity.textStyleView.setTextSize(progress);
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
