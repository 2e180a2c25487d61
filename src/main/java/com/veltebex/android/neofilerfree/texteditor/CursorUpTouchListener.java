/*
 * Handles press-and-hold on the up-arrow button. A press posts one immediate step and starts a new
 * shared repeat timer that runs CursorUpRepeatTask. Release, cancel or an outside touch resets the
 * button and stops that timer. All arrow listeners write the same repeatTimer field, so any new
 * arrow press ends an earlier repeat.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

final class CursorUpTouchListener implements View.OnTouchListener {
  final TextEditorActivity activity;
  
  CursorUpTouchListener(TextEditorActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final boolean onTouch(View view, MotionEvent me) {
    switch (me.getAction()) {
    case MotionEvent.ACTION_DOWN: {
      // Posted instead of run inline, so the first move runs on the UI thread after this event is
      // handled.
      activity.contentView.post(new CursorUpStartRunnable(this));
      // Cancelled Timers cannot be reused, so a fresh Timer is built on every press.
      if (activity.repeatTimer != null) {
        activity.repeatTimer.cancel();
      }
      // Key repeat while held: first after 500 ms, then every 50 ms
      activity.repeatTimer = new Timer();
      activity.repeatTimer.schedule(new CursorUpRepeatTask(this), 500, 50);
      // Forwarding the event updates the button's pressed state, which the repeat runnable polls
      // through isPressed.
      activity.cursorUpButton.onTouchEvent(me);
      return true;
    }
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
    case MotionEvent.ACTION_OUTSIDE: {
      this.activity.cursorUpButton.resetState();
      if (this.activity.repeatTimer != null) {
        this.activity.repeatTimer.cancel();
        this.activity.repeatTimer = null;
      }
      this.activity.cursorUpButton.onTouchEvent(me);
      return true;
    }
    // Moves and other actions are not consumed.
    default:
      return false;
    }
  }
}
