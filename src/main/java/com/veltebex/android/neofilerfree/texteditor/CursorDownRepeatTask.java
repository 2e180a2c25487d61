/*
 * Timer task that runs on the Timer's background thread; each run posts a CursorDownRepeatRunnable
 * to the content view so the cursor moves on the UI thread.
 */
package com.veltebex.android.neofilerfree.texteditor;

import java.util.TimerTask;

final class CursorDownRepeatTask extends TimerTask {
  final CursorDownTouchListener touchListener;
  
  CursorDownRepeatTask(CursorDownTouchListener button) {
    super();
    this.touchListener = button;
  }
  
  @Override
  public final void run() {
    touchListener.activity.contentView.post(new CursorDownRepeatRunnable(this));
  }
}
