/*
 * Handles clicks on the primary gesture-lock toggle and copies its new checked state onto the
 * gesture overlay, the editor view and altGestureLockToggle, mirroring
 * AltGestureLockToggleClickListener. Turning the lock on makes the overlay intercept touch events
 * and marks the editor view as gestureLocked; turning it off reverses both.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

import com.veltebex.android.neofilerfree.R;

final class GestureLockToggleClickListener implements View.OnClickListener {

	final TextEditorActivity activity;

	GestureLockToggleClickListener(TextEditorActivity activity) {
		this.activity = activity;
	}

	public @Override final void onClick(View v) {

		activity.editorView.hideSelection();
		// Without a gesture library, locking cannot work, so the toggle is unchecked again and a
		// missing-store notice is shown.
		if (activity.gestureLibrary == null) {
			activity.gestureLockToggle.setChecked(false);
			activity.showGestureStoreMissing();
		} else {
			// Discards any gesture still drawn on the overlay before interception changes.
			activity.gestureOverlayView.clear(true);

			// Keep both lock toggles in the same state
			if (activity.gestureLockToggle.isChecked()) {
				// A new ShortcutKeyNames is made on every lock-on, and it is released to null on
				// lock-off.
				activity.shortcutKeyNames = new ShortcutKeyNames();
				activity.gestureOverlayView.setEventsInterceptionEnabled(true);
				activity.gestureOverlayView.setEnabled(true);
				activity.editorView.gestureLocked = true;
				activity.altGestureLockToggle.setChecked(true);
				activity.showMessage(R.string.gesture_lock_on);
			} else {
				activity.gestureOverlayView.setEventsInterceptionEnabled(false);
				activity.gestureOverlayView.setEnabled(false);
				activity.editorView.gestureLocked = false;
				activity.altGestureLockToggle.setChecked(false);
				activity.showMessage(R.string.gesture_lock_off);
				activity.shortcutKeyNames = null;
			}
		}
	}
}
