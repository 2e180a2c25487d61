/*
 * Keeps a numeric label and a color preview in step with one seek bar. When the user drags that
 * bar, its value is shown as text and the preview is redrawn with the dragged value as the first
 * argument to setColor. firstBar, secondBar and thirdBar follow as the second, third and fourth
 * arguments.
 */
package com.veltebex.android.ui;

import android.widget.SeekBar;
import android.widget.TextView;

final class ColorChooserRedListener implements SeekBar.OnSeekBarChangeListener {
    
    final ColorChooserActivity activity;
    private final TextView valueLabel;
    private final ColorChooserView colorView;
    private final SeekBar firstBar;
    private final SeekBar secondBar;
    private final SeekBar thirdBar;
    
    
    ColorChooserRedListener(ColorChooserActivity activity,
                            TextView valueLabel,
                            ColorChooserView colorView,
                            SeekBar firstBar,
                            SeekBar secondBar,
                            SeekBar thirdBar) {
        this.activity = activity;
        this.valueLabel = valueLabel;
        this.colorView = colorView;
        this.firstBar = firstBar;
        this.secondBar = secondBar;
        this.thirdBar = thirdBar;
    }
    

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made from code rather than by touch are skipped, so setting a bar's progress
        // programmatically leaves both the label and the preview unchanged.
        if (fromUser) {
            this.valueLabel.setText(String.valueOf(progress));
            colorView.setColor(progress, firstBar.getProgress(), secondBar.getProgress(), thirdBar.getProgress());
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        // noop
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        // noop
    }
}
