/*
 * Applies the font scale live while the user drags. The progress is divided by 100, so 150 gives
 * 1.5, and values below 0.05 are raised to 0.05 with the bar moved to 5.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.widget.SeekBar;

/**
 * テキストの縮尺倍率のシークバーリスナー.
 */
final class FontScaleSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final TextEditorActivity activity;
	
	private final SeekBar seekBar;
	
	FontScaleSeekBarListener(TextEditorActivity activity,SeekBar seekBar)
	{
		this.activity = activity;
		this.seekBar = seekBar;
	}
	@Override
	public final void onProgressChanged(SeekBar seekBar2,int progress,boolean fromUser)
	{
		// Programmatic changes, including the setProgress(5) below, arrive with fromUser false and
		// are ignored.
		if(fromUser)
		{
			float scale = this.seekBar.getProgress() / 100.0f;
			
			if(scale < 0.05f)
			{
				scale = 0.05f;
				
				this.seekBar.setProgress(5);
			}

			this.activity.setFontScale(scale);
		}
	}
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar)
	{
		//何もしない
	}
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar)
	{
		//何もしない
	}
}
