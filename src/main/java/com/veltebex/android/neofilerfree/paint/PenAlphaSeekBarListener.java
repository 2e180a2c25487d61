/*
 * Applies user moves of the seek bar it is attached to as the border size. The label shows the
 * progress, and the pen style preview's border size is set to it before a redraw.
 */
package com.veltebex.android.neofilerfree.paint;

import android.widget.SeekBar;

final class PenAlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final PaintPenStyleSettingsActivity activity;


	PenAlphaSeekBarListener(PaintPenStyleSettingsActivity mainActivity)
	{
		activity = mainActivity;
	}


	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
		boolean fromUser)
	{
		// Progress changes made from code are ignored, so the label and preview only follow the
		// user's drags.
		if(fromUser)
		{
			activity.borderSizeTextView.setText(String.valueOf(progress));

			activity.penStyleView.setBorderSize(progress);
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
