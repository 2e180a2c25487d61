/*
 * Keeps the pen-size preview and its number label in step with the bar while the user drags it.
 * Values below 1 are pushed back to 1.
 */
package com.veltebex.android.neofilerfree.paint;

import android.widget.SeekBar;
import android.widget.TextView;

final class PenSizeBarTracker implements SeekBar.OnSeekBarChangeListener {
	final PaintActivity activity;
	private final SeekBar seekBar;
	private final TextView textView;
	private final PenSizeView penSizeView;
	
	PenSizeBarTracker(PaintActivity a, SeekBar s, TextView t, PenSizeView psp) {
		activity = a;
		seekBar = s;
		textView = t;
		penSizeView = psp;
	}
	
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Programmatic changes, including the setProgress(1) below, arrive with fromUser false and
		// are skipped.
		if(fromUser) {
	    	// Progress 0 is not allowed.
	    	if(progress <= 0) {
	    		// Example: dragging to 0 moves the bar back to 1, and both the label and the
	    		// preview show 1.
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
