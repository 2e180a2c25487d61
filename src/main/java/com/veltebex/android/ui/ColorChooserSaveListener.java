/*
 * Returns the chosen color to the caller. On click, four seek bar values are packed into one long
 * and placed in the result intent under a fixed key, then the activity finishes with RESULT_OK.
 */
package com.veltebex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

final class ColorChooserSaveListener implements android.view.View.OnClickListener {
    
    final ColorChooserActivity activity;
    private final SeekBar firstBar;
    private final SeekBar secondBar;
    private final SeekBar thirdBar;
    private final SeekBar fourthBar;
    
    
    ColorChooserSaveListener(ColorChooserActivity activity, SeekBar firstBar, SeekBar secondBar, SeekBar thirdBar, SeekBar fourthBar) {
        this.activity = activity;
        this.firstBar = firstBar;
        this.secondBar = secondBar;
        this.thirdBar = thirdBar;
        this.fourthBar = fourthBar;
    }
    

    public void onClick(View v) {
        Intent i = new Intent();
        // Each bar fills one byte, with firstBar highest. For example, 255, 128, 0 and 64 give
        // 0xFF800040, which is 4286578752. A long keeps that top byte from making the value
        // negative, and the packing assumes each value is within 0 to 255.
        long color = ((long) this.firstBar.getProgress() << 24)
                     + ((long) this.secondBar.getProgress() << 16)
                     + ((long) this.thirdBar.getProgress() << 8)
                     + this.fourthBar.getProgress();
        i.putExtra("com.veltebex.android.neofilerfree.Color", color);
        this.activity.setResult(Activity.RESULT_OK, i);
        this.activity.finish();
    }
}
