/*
 * OK handler for the error dialog from GestureListErrorRunnable. It reads the list activity from
 * that runnable, marks it RESULT_CANCELED and finishes it.
 */
package com.veltebex.android.ui;

import android.app.Activity;
import android.content.DialogInterface;

final class GestureListErrorClickListener implements android.content.DialogInterface.OnClickListener {

    final GestureListErrorRunnable runnable;
    
    
    GestureListErrorClickListener(GestureListErrorRunnable runnable) {
        this.runnable = runnable;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        this.runnable.activity.setResult(Activity.RESULT_CANCELED);
        this.runnable.activity.finish();
    }
}
