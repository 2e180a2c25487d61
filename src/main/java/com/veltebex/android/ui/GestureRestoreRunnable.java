/*
 * Puts the activity's stored gesture back on the overlay when run, so the gesture kept in that
 * field is drawn again.
 */
package com.veltebex.android.ui;

import android.gesture.GestureOverlayView;

final class GestureRestoreRunnable implements Runnable {

    final GestureCreateActivity activity;
    private final GestureOverlayView overlay;
    
    
    GestureRestoreRunnable(GestureCreateActivity activity, GestureOverlayView overlay) {
        this.activity = activity;
        this.overlay = overlay;
    }


    public void run() {
        this.overlay.setGesture(this.activity.gesture);
    }
}
