/*
 * Handles clicks on the alternate gesture-lock toggle and copies its new checked state onto the
 * gesture overlay, the editor view and the primary gestureLockToggle, so both toggles stay in
 * step. With no gesture library loaded, the toggle is forced back off and a missing-store notice
 * is shown instead.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

import com.veltebex.android.neofilerfree.R;

final class AltGestureLockToggleClickListener implements View.OnClickListener {

	final TextEditorActivity activity;

	AltGestureLockToggleClickListener(TextEditorActivity activity) {
		this.activity = activity;
	}

	public @Override final void onClick(View v) {
		activity.editorView.hideSelection();
		if (activity.gestureLibrary == null) {
			activity.altGestureLockToggle.setChecked(false);
			activity.showGestureStoreMissing();
		} else {
			// Discards any gesture still drawn on the overlay before interception is switched.
			activity.gestureOverlayView.clear(true);

			if (activity.altGestureLockToggle.isChecked()) {
				// A fresh ShortcutKeyNames is created each time the lock turns on, and it is set
				// back to null when the lock turns off.
				activity.shortcutKeyNames = new ShortcutKeyNames();
				activity.gestureOverlayView.setEventsInterceptionEnabled(true);
				activity.gestureOverlayView.setEnabled(true);
				activity.editorView.gestureLocked = true;
				activity.gestureLockToggle.setChecked(true);
				activity.showMessage(R.string.gesture_lock_on);
			} else {
				activity.gestureOverlayView.setEventsInterceptionEnabled(false);
				activity.gestureOverlayView.setEnabled(false);
				activity.editorView.gestureLocked = false;
				activity.gestureLockToggle.setChecked(false);
				activity.showMessage(R.string.gesture_lock_off);
				activity.shortcutKeyNames = null;
			}
		}
	}
}
