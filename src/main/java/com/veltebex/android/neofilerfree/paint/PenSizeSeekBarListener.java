/*
 * Mirrors user drags of the pen-size bar into a text label and the size preview, with 1 as the
 * smallest size accepted.
 */
package com.veltebex.android.neofilerfree.paint;

import android.widget.SeekBar;
import android.widget.TextView;

final class PenSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final PaintActivity activity;
	private final SeekBar seekBar;
	private final TextView textView;
	private final PenSizeView penSizeView;
	
	PenSizeSeekBarListener(PaintActivity a, SeekBar s, TextView t, PenSizeView psp) {
		activity = a;
		seekBar = s;
		textView = t;
		penSizeView = psp;
	}
	
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags are handled; the corrective setProgress call below re-enters with
		// fromUser false.
		if(fromUser) {
	    	// Progress 0 is not allowed.
	    	if(progress <= 0) {
	    		// Example: progress 0 becomes 1 both on the bar and in the value passed to the
	    		// label and the preview.
	    		this.seekBar.setProgress(1);
	    		progress = 1;
	    	}
    		
    		textView.setText(String.valueOf(progress));
    		penSizeView.setSize(progress);
		}
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
		// Do nothing
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    	// Do nothing
    }  
}
