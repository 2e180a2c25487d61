/*
 * Makes the first step of an up-button press on the UI thread. In selection mode it calls
 * moveCursorHome, unchecks the toggle and ends selection mode; otherwise it moves the cursor up
 * once.
 */
package com.veltebex.android.neofilerfree.texteditor;

final class CursorUpStartRunnable implements Runnable {
  final CursorUpTouchListener touchListener;
  
  CursorUpStartRunnable(CursorUpTouchListener button) {
    this.touchListener = button;
  }
  
  @Override
  public final void run() {
    if (touchListener.activity.selectionToggle.isChecked()) {
      touchListener.activity.editorView.moveCursorHome(false, true);
      touchListener.activity.selectionToggle.setChecked(false);
      touchListener.activity.updateSelection(false);
    }
    else {
      touchListener.activity.editorView.moveCursorUp(false, false, false);
    }
  }
}
