/*
 * OK handler for the error dialog from GestureCreateErrorRunnable. It reads the activity from that
 * runnable, sets RESULT_CANCELED and finishes it, so an error always ends the screen.
 */
package com.veltebex.android.ui;

import android.app.Activity;
import android.content.DialogInterface;

final class GestureCreateErrorClickListener implements android.content.DialogInterface.OnClickListener {

    final GestureCreateErrorRunnable runnable;
    
    
    GestureCreateErrorClickListener(GestureCreateErrorRunnable runnable) {
        this.runnable = runnable;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        this.runnable.activity.setResult(Activity.RESULT_CANCELED);
        this.runnable.activity.finish();
    }
}
