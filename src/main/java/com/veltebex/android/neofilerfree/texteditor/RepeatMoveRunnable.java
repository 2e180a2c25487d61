/*
 * Performs one repeated cursor step in the direction held by the touch listener, which it reaches
 * through its timer task. Unlike CursorMoveTask, it ignores the selection toggle and makes a plain
 * single step for each of the four arrow directions.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.KeyEvent;

final class RepeatMoveRunnable implements Runnable
{
	final RepeatMoveTimerTask parent;
	
	RepeatMoveRunnable(final RepeatMoveTimerTask prnt)
	{
		super();
		this.parent = prnt;
	}
	
	public void run()
	{
		// The direction is read on every run, so when a drag changes direction, the repeating
		// moves follow it without a new timer.
		switch(this.parent.parent.direction)
		{
		case KeyEvent.KEYCODE_DPAD_LEFT:
			this.parent.parent.activity.editorView.moveCursorLeft(false, false, false);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			this.parent.parent.activity.editorView.moveCursorRight(false, false, false);
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			this.parent.parent.activity.editorView.moveCursorUp(false, false, false);
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			this.parent.parent.activity.editorView.moveCursorDown(false, false, false);
			break;
		}
	}
}
