/*
 * When the text size dialog is confirmed, it sets the paint view's text size from the seek bar,
 * re-measures and re-centres the text for that size, requests a redraw, and has the activity save
 * the text size preference.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;
import android.widget.SeekBar;

final class PaintSizeConfirmListener implements DialogInterface.OnClickListener
{
	final PaintActivity activity;
	private final SeekBar seekBar;
	
	//constructor
	PaintSizeConfirmListener(PaintActivity activity, SeekBar seekBar)
	{
		this.activity = activity;
		this.seekBar = seekBar;
	}
	
////////////////////
	
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.paintView.setTextSize(seekBar.getProgress());
		activity.paintView.measureText();
		activity.paintView.centerText();
		activity.paintView.postInvalidate();
		activity.saveTextSizePreference();
	}
}
