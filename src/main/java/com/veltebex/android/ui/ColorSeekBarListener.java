package com.veltebex.android.ui;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Listener for one colour seek bar: it updates that bar's value label and repaints the preview
 * from the current bar values.
 */
final class ColorSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final ColorChooserActivity activity;

	private final TextView valueText;
	private final ColorChooserView colorView;
	private final SeekBar alphaBar;
	private final SeekBar greenBar;
	private final SeekBar blueBar;

	ColorSeekBarListener(ColorChooserActivity activity, TextView valueText, ColorChooserView colorView, SeekBar alphaBar, SeekBar greenBar, SeekBar blueBar)
	{
		this.activity = activity;
		this.valueText = valueText;
		this.colorView = colorView;
		this.alphaBar = alphaBar;
		this.greenBar = greenBar;
		this.blueBar = blueBar;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Only user drags are handled; changes made in code do not update the label or the
		// preview.
		if (fromUser)
		{
			valueText.setText(String.valueOf(progress));
			int a = alphaBar.getProgress();
			int g = greenBar.getProgress();
			int b = blueBar.getProgress();
			// The moved bar is the red one, so its progress is the second argument, after alpha and
			// ahead of the green and blue values.
			colorView.setColor(a, progress, g, b);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}
}
