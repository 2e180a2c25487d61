/*
 * Tracks the gesture drawn on the overlay, sharing the creation activity's gesture field and save
 * button. Starting a stroke clears the stored gesture and disables save; ending one stores the
 * overlay's gesture and enables save again.
 */
package com.veltebex.android.ui;

import android.gesture.GestureOverlayView;
import android.view.MotionEvent;

final class GestureCreateGestureListener implements android.gesture.GestureOverlayView.OnGestureListener {

    final GestureCreateActivity activity;
    
    
    GestureCreateGestureListener(GestureCreateActivity activity) {
        this.activity = activity;
    }

    public void onGesture(GestureOverlayView overlay, MotionEvent event) {
        // noop
    }

    public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
        // noop
    }

    public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
        this.activity.gesture = overlay.getGesture();
        // Clear strokes that are too short from the overlay
        if (this.activity.gesture.getLength() < 120.0F) {
            // Passing false clears without the fade-out animation. The gesture field keeps its
            // value and save is still enabled below.
            overlay.clear(false);
        }
        
        this.activity.saveButton.setEnabled(true);
    }

    public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
        
        // Disabling save while drawing stops a click from saving a stroke that has not ended yet.
        this.activity.saveButton.setEnabled(false);
        this.activity.gesture = null;
    }
}
