/*
 * Background timer task; each run posts a CursorLeftRepeatRunnable to the content view, so the
 * cursor is only moved on the UI thread.
 */
package com.veltebex.android.neofilerfree.texteditor;

import java.util.TimerTask;

final class CursorLeftRepeatTask extends TimerTask {
  final CursorLeftTouchListener touchListener;
  
  CursorLeftRepeatTask(CursorLeftTouchListener button) {
    super();
    this.touchListener = button;
  }
  
  @Override
  public final void run() {
    touchListener.activity.contentView.post(new CursorLeftRepeatRunnable(this));
  }
}
