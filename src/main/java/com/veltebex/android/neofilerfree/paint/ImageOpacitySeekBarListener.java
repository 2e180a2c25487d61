/*
 * Keeps the opacity label and the image preview in step with the opacity seek bar.
 */
package com.veltebex.android.neofilerfree.paint;

import android.widget.SeekBar;

final class ImageOpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final PaintImageStyleSettingsActivity activity;


	ImageOpacitySeekBarListener(PaintImageStyleSettingsActivity mainActivity)
	{
		activity = mainActivity;
	}


	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
		boolean fromUser)
	{
		// Only user drags are handled, so progress set from code leaves the label and preview
		// alone; postInvalidate redraws the preview with the new opacity.
		if(fromUser)
		{
			activity.opacityTextView.setText(String.valueOf(progress));

			activity.previewView.setImageOpacity(progress);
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
