package com.veltebex.android.neofilerfree.texteditor;

import android.view.KeyEvent;

/**
 * Moves the cursor one step in the current direction; during a selection it collapses the
 * selection and leaves selection mode.
 */
final class CursorMoveTask implements Runnable
{
	final RepeatTouchListener parent;
	
	CursorMoveTask(final RepeatTouchListener prnt)
	{
		this.parent = prnt;
	}
	
	public void run()
	{
		switch(this.parent.direction)
		{
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if(this.parent.activity.selectionMode.isSelecting())
			{
				// The flags given to the selection move differ by axis: false for left and right,
				// true for up and down.
				this.parent.activity.textEditHelper.moveSelectionBackward(false, false);
				this.parent.activity.selectionMode.setSelecting(false);
				this.parent.activity.updateSelectMode(false);
			}
			else
				this.parent.activity.textEditHelper.moveLeft(false, false, false);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if(this.parent.activity.selectionMode.isSelecting())
			{
				this.parent.activity.textEditHelper.moveSelectionForward(false, false);
				this.parent.activity.selectionMode.setSelecting(false);
				this.parent.activity.updateSelectMode(false);
			}
			else
				this.parent.activity.textEditHelper.moveRight(false, false, false);

			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			if(this.parent.activity.selectionMode.isSelecting())
			{
				this.parent.activity.textEditHelper.moveSelectionBackward(false, true);
				this.parent.activity.selectionMode.setSelecting(false);
				this.parent.activity.updateSelectMode(false);
			}
			else
				this.parent.activity.textEditHelper.moveUp(false, false, false);

			break;

		case KeyEvent.KEYCODE_DPAD_DOWN:
			if(this.parent.activity.selectionMode.isSelecting())
			{
				this.parent.activity.textEditHelper.moveSelectionForward(false, true);
				this.parent.activity.selectionMode.setSelecting(false);
				this.parent.activity.updateSelectMode(false);
			}
			else
				this.parent.activity.textEditHelper.moveDown(false, false, false);

			break;
		}
	}
}
