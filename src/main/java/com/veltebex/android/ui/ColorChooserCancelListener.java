/*
 * Closes the color chooser without a color. A click sets RESULT_CANCELED and finishes the
 * activity, so the caller gets no intent with a color extra.
 */
package com.veltebex.android.ui;

import android.app.Activity;
import android.view.View;

final class ColorChooserCancelListener implements android.view.View.OnClickListener {
    
    final ColorChooserActivity activity;
    
    
    ColorChooserCancelListener(ColorChooserActivity activity) {
        this.activity = activity;
    }
    

    public void onClick(View v) {
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();        
    }
}
