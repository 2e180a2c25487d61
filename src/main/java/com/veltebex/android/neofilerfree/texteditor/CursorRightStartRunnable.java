/*
 * Makes the first step of a right-button press on the UI thread. With selection mode on, it calls
 * moveCursorEnd, unchecks the toggle and leaves selection mode; otherwise it moves the cursor one
 * step right.
 */
package com.veltebex.android.neofilerfree.texteditor;

final class CursorRightStartRunnable implements Runnable {
  final CursorRightTouchListener touchListener;
  
  CursorRightStartRunnable(CursorRightTouchListener button) {
    this.touchListener = button;
  }
  
  @Override
  public final void run() {
    if (touchListener.activity.selectionToggle.isChecked()) {
      touchListener.activity.editorView.moveCursorEnd(false, false);
      touchListener.activity.selectionToggle.setChecked(false);
      touchListener.activity.updateSelection(false);
    }
    else {
      touchListener.activity.editorView.moveCursorRight(false, false, false);
    }
  }
}
