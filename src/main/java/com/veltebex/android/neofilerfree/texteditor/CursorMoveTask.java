/*
 * Performs the first cursor move of a drag, in the direction the touch listener recorded. With the
 * selection toggle off it takes one plain step; with it on, it calls moveCursorHome or
 * moveCursorEnd instead, then unchecks the toggle and updates the selection. The later repeated
 * moves come from RepeatMoveRunnable, which ignores the toggle.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.KeyEvent;

final class CursorMoveTask implements Runnable
{
	final RepeatTouchListener parent;
	
	CursorMoveTask(final RepeatTouchListener prnt)
	{
		this.parent = prnt;
	}
	
	public void run()
	{
		// A direction other than the four arrow key codes matches no case, so nothing moves.
		switch(this.parent.direction)
		{
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// With selection on, call moveCursorHome rather than stepping, then clear the toggle
			// and pass false to updateSelection so the toggle and the editor's selection state
			// stay in step.
			if(this.parent.activity.selectionToggle.isChecked())
			{
				this.parent.activity.editorView.moveCursorHome(false, false);
				this.parent.activity.selectionToggle.setChecked(false);
				this.parent.activity.updateSelection(false);
			}
			else
				this.parent.activity.editorView.moveCursorLeft(false, false, false);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if(this.parent.activity.selectionToggle.isChecked())
			{
				this.parent.activity.editorView.moveCursorEnd(false, false);
				this.parent.activity.selectionToggle.setChecked(false);
				this.parent.activity.updateSelection(false);
			}
			else
				this.parent.activity.editorView.moveCursorRight(false, false, false);

			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			if(this.parent.activity.selectionToggle.isChecked())
			{
				// Up and down pass true as the second argument to moveCursorHome or moveCursorEnd;
				// left and right pass false.
				this.parent.activity.editorView.moveCursorHome(false, true);
				this.parent.activity.selectionToggle.setChecked(false);
				this.parent.activity.updateSelection(false);
			}
			else
				this.parent.activity.editorView.moveCursorUp(false, false, false);

			break;

		case KeyEvent.KEYCODE_DPAD_DOWN:
			if(this.parent.activity.selectionToggle.isChecked())
			{
				this.parent.activity.editorView.moveCursorEnd(false, true);
				this.parent.activity.selectionToggle.setChecked(false);
				this.parent.activity.updateSelection(false);
			}
			else
				this.parent.activity.editorView.moveCursorDown(false, false, false);

			break;
		}
	}
}
