/*
 * Makes the first step of a left-button press on the UI thread. If selection mode is on, it calls
 * moveCursorHome, unchecks the toggle and ends selection mode; otherwise it moves the cursor one
 * step left.
 */
package com.veltebex.android.neofilerfree.texteditor;

final class CursorLeftStartRunnable implements Runnable {
  final CursorLeftTouchListener touchListener;
  
  CursorLeftStartRunnable(CursorLeftTouchListener button) {
    this.touchListener = button;
  }
  
  @Override
  public final void run() {
    if (touchListener.activity.selectionToggle.isChecked()) {
      touchListener.activity.editorView.moveCursorHome(false, false);
      touchListener.activity.selectionToggle.setChecked(false);
      touchListener.activity.updateSelection(false);
    }
    else {
      touchListener.activity.editorView.moveCursorLeft(false, false, false);
    }
  }
}
