/*
 * Keeps a text size preview in step with a seek bar. On each change the user makes, it clamps the
 * value to at least 1, shows the number in a label and applies it to the preview view. Changes
 * made in code are ignored, so the clamping setProgress call does not run the handler again.
 */
package com.veltebex.android.neofilerfree.paint;

import android.widget.SeekBar;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.TextSizeView;

final class TextSizeSeekBarListener2 implements SeekBar.OnSeekBarChangeListener
{
	final PaintActivity activity;
	private final SeekBar seekBar;
	private final TextView valueText;
	private final TextSizeView sizeView;
	
	//constructor
	TextSizeSeekBarListener2(PaintActivity activity,
		SeekBar seekBar, TextView valueText, TextSizeView sizeView)
	{
		this.activity = activity;
		this.seekBar = seekBar;
		this.valueText = valueText;
		this.sizeView = sizeView;
	}
	
////////////////////
	
	public final void onProgressChanged(SeekBar seekBar, int value, boolean fromUser)
	{
		if(!fromUser) return; //only react to user changes
		
		// Dragging to 0 moves the bar back to 1, and both the label and the preview then show 1,
		// so a zero size never appears.
		if(value <= 0){ //set >= 1
			this.seekBar.setProgress((value = 1));
		}
		
		valueText.setText(String.valueOf(value)); //update text
		sizeView.setTextSize(value); //update preview
	}
	
	public final void onStartTrackingTouch(SeekBar seekBar){} //ignore
	public final void onStopTrackingTouch(SeekBar seekBar){} //ignore
}
