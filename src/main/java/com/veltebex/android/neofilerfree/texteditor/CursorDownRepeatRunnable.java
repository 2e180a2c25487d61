/*
 * Runs on the UI thread once per repeat tick of the down button. While the button still reports
 * pressed it moves the cursor down one more step; otherwise it stops the activity's shared repeat
 * timer.
 */
package com.veltebex.android.neofilerfree.texteditor;

final class CursorDownRepeatRunnable implements Runnable {
  final CursorDownRepeatTask timerTask;
  
  CursorDownRepeatRunnable(CursorDownRepeatTask task) {
    this.timerTask = task;
  }

  @Override
  public final void run() {
    if (timerTask.touchListener.activity.cursorDownButton.isPressed()) {
      timerTask.touchListener.activity.editorView.moveCursorDown(false, false, false);
    }
    else {
      // The release handler may already have cancelled and cleared the timer, so it is checked for
      // null first.
      if (timerTask.touchListener.activity.repeatTimer != null) {
        timerTask.touchListener.activity.repeatTimer.cancel();
        timerTask.touchListener.activity.repeatTimer = null;
      }
    }
  }
}
