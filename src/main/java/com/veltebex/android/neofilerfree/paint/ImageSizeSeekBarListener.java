/*
 * Keeps the size label and the image preview in step with the size seek bar.
 */
package com.veltebex.android.neofilerfree.paint;

import android.widget.SeekBar;

final class ImageSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final PaintImageStyleSettingsActivity activity;


	ImageSizeSeekBarListener(PaintImageStyleSettingsActivity mainActivity)
	{
		activity = mainActivity;
	}


	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
		boolean fromUser)
	{
		// The raw progress is used as the scale: for example, progress 50 shows "50" and sets
		// scale 50.0. Changes made from code are ignored.
		if(fromUser)
		{
			activity.sizeTextView.setText(String.valueOf(progress));

			activity.previewView.setImageScale((float)progress);
			activity.previewView.postInvalidate();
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
