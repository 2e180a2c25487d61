/*
 * Click handler that opens the chooser's action dialog again by passing the fixed value 210 to
 * showActionDialog.
 */
package com.veltebex.android.ui;

import android.view.View;

final class GestureFileChooserRetryListener implements android.view.View.OnClickListener {

    final GestureFileChooserActivity activity; 
    
    
    GestureFileChooserRetryListener(GestureFileChooserActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.showActionDialog(210);
    }
}
