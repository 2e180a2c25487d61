/*
 * Background timer task; each run posts a CursorUpRepeatRunnable to the content view, so the move
 * happens on the UI thread.
 */
package com.veltebex.android.neofilerfree.texteditor;

import java.util.TimerTask;

final class CursorUpRepeatTask extends TimerTask {
  final CursorUpTouchListener touchListener;
  
  CursorUpRepeatTask(CursorUpTouchListener button) {
    super();
    this.touchListener = button;
  }
  
  @Override
  public final void run() {
    touchListener.activity.contentView.post(new CursorUpRepeatRunnable(this));
  }
}
