/*
 * When the pen size dialog is confirmed, it applies the seek bar's progress as the paint view's
 * stroke width and then asks the activity to save the pen size preference.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;
import android.widget.SeekBar;

final class PaintSeekBarConfirmListener implements DialogInterface.OnClickListener
{
	final PaintActivity activity;
	private final SeekBar seekBar;
	
	//constructor
	PaintSeekBarConfirmListener(PaintActivity activity, SeekBar seekBar)
	{
		this.activity = activity;
		this.seekBar = seekBar;
	}
	
////////////////////
	
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.paintView.setStrokeWidth(seekBar.getProgress());
		activity.savePenSizePreference();
	}
}
