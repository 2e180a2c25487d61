/*
 * View click handler with the same effect as the dialog cancel button: the gesture creation
 * activity finishes with RESULT_CANCELED.
 */
package com.veltebex.android.ui;

import android.app.Activity;
import android.view.View;

final class GestureCreateCloseListener implements android.view.View.OnClickListener {

    final GestureCreateActivity activity;
    
    
    GestureCreateCloseListener(GestureCreateActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
