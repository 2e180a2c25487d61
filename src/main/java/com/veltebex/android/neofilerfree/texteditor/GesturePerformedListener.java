/*
 * Turns a finished overlay gesture into an editor command: the top prediction from gestureLibrary
 * is taken as a command name and, after menus are dismissed, passed to runCommand. With no library
 * loaded, gestures are ignored silently.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;

import com.veltebex.android.neofilerfree.R;

import java.util.ArrayList;

final class GesturePerformedListener implements GestureOverlayView.OnGesturePerformedListener {

	final TextEditorActivity activity;

	GesturePerformedListener(TextEditorActivity activity) {
		this.activity = activity;
	}

	public @Override final void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
		if (activity.gestureLibrary != null) {
			ArrayList<Prediction> predictions = activity.gestureLibrary.recognize(gesture);
			if (predictions.size() > 0) {
				Prediction prediction = predictions.get(0);
				// Only the top prediction counts, and it must score above 1.0; a weaker match, an
				// empty list or a name that runCommand rejects all end in the not-registered
				// message.
				if (prediction.score > 1.0) {
					String action = prediction.name;
					activity.dismissMenus();
					if (activity.runCommand(action)) {
						return;
					}
				}
			}
			activity.showMessage(R.string.gesture_not_registered_message);
		}
	}
}
