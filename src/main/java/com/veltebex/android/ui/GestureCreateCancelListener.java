/*
 * Dialog button handler that ends the gesture creation activity with RESULT_CANCELED, so the
 * caller sees a cancelled result and no data intent.
 */
package com.veltebex.android.ui;

import android.app.Activity;
import android.content.DialogInterface;

final class GestureCreateCancelListener implements android.content.DialogInterface.OnClickListener {

    final GestureCreateActivity activity;
    
    
    GestureCreateCancelListener(GestureCreateActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
