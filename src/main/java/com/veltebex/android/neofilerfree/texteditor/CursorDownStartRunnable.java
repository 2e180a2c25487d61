/*
 * Makes the first step of a down-button press on the UI thread. In selection mode it calls
 * moveCursorEnd, unchecks the toggle and leaves selection mode; otherwise it moves the cursor down
 * once.
 */
package com.veltebex.android.neofilerfree.texteditor;

final class CursorDownStartRunnable implements Runnable {
  final CursorDownTouchListener touchListener;

  CursorDownStartRunnable(CursorDownTouchListener button) {
    this.touchListener = button;
  }
  
  @Override
  public final void run() {
    if (touchListener.activity.selectionToggle.isChecked()) {
      touchListener.activity.editorView.moveCursorEnd(false, true);
      touchListener.activity.selectionToggle.setChecked(false);
      touchListener.activity.updateSelection(false);
    }
    else {
      touchListener.activity.editorView.moveCursorDown(false, false, false);
    }
  }
}
