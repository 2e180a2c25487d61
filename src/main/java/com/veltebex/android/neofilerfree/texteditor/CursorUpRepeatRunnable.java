/*
 * Runs on the UI thread for each repeat tick of the up button. It moves the cursor up while the
 * button is still pressed, and otherwise cancels and clears the activity's shared repeat timer.
 */
package com.veltebex.android.neofilerfree.texteditor;

final class CursorUpRepeatRunnable implements Runnable {
  final CursorUpRepeatTask timerTask;
  
  CursorUpRepeatRunnable(CursorUpRepeatTask task) {
    this.timerTask = task;
  }

  @Override
  public final void run() {
    if (timerTask.touchListener.activity.cursorUpButton.isPressed()) {
      timerTask.touchListener.activity.editorView.moveCursorUp(false, false, false);
    }
    else {
      // The release handler may already have nulled the timer, so it is checked before it is
      // cancelled.
      if (timerTask.touchListener.activity.repeatTimer != null) {
        timerTask.touchListener.activity.repeatTimer.cancel();
        timerTask.touchListener.activity.repeatTimer = null;
      }
    }
  }
}
