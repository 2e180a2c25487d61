/*
 * Handles the OK button of the dialog built by ColorChooserErrorRunnable. It reaches through that
 * runnable's host to the host's activity, marks it cancelled and finishes it.
 */
package com.veltebex.android.ui;

import android.app.Activity;
import android.content.DialogInterface;

final class ColorChooserErrorClickListener implements android.content.DialogInterface.OnClickListener {

    final ColorChooserErrorRunnable runnable;
    
    
    ColorChooserErrorClickListener(ColorChooserErrorRunnable runnable) {
        this.runnable = runnable;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        this.runnable.host.activity.setResult(Activity.RESULT_CANCELED);
        this.runnable.host.activity.finish();
    }
}
