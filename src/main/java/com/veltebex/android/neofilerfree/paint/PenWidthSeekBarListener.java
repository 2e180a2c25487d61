/*
 * Applies user moves of the width seek bar to the width label and the pen style preview.
 */
package com.veltebex.android.neofilerfree.paint;

import android.widget.SeekBar;

final class PenWidthSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final PaintPenStyleSettingsActivity activity;


	PenWidthSeekBarListener(PaintPenStyleSettingsActivity mainActivity)
	{
		activity = mainActivity;
	}


	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
		boolean fromUser)
	{
		if(fromUser)
		{
			// Width never drops below 1: dragging to 0 resets the bar to 1 and uses 1. The
			// callback from that reset has fromUser false and is ignored.
			if(progress <= 0)
			{
				activity.sizeSeekBar.setProgress(1);
				progress = 1;
			}

			activity.sizeTextView.setText(String.valueOf(progress));

			activity.penStyleView.setPenWidth(progress);
			activity.penStyleView.postInvalidate();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		//NOP
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		//NOP
	}
}
