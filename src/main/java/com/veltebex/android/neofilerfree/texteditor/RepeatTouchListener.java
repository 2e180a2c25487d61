/*
 * Turns drags on a view into cursor moves. Once the finger passes a 10-pixel threshold from its
 * anchor, the dominant direction is recorded and an immediate move is posted. A timer then repeats
 * the move every 50 ms after a 500 ms delay until the finger lifts. The direction field is shared
 * with CursorMoveTask and the repeat tasks, and the timer is kept on the activity so every branch
 * can cancel it.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

final class RepeatTouchListener implements View.OnTouchListener
{
	final TextEditorActivity activity;
	int direction;
	private float startX;
	private float startY;
	private final float threshold;
	
	RepeatTouchListener(final TextEditorActivity act)
	{
		super();
		this.activity = act;
		// The anchor stays at -1 until the first ACTION_DOWN records a real point.
		this.startX = -1.0f;
		this.startY = -1.0f;
		this.threshold = 10.0f;
		this.direction = KeyEvent.KEYCODE_DPAD_UP;
	}
	
	public boolean onTouch(final View v, final MotionEvent event)
	{
		// While text input is composing, any repeat is stopped and the event is left unconsumed.
		if(this.activity.editorView.isComposing())
		{
			if(this.activity.repeatTimer != null)
			{
				this.activity.repeatTimer.cancel();
				this.activity.repeatTimer = null;
			}

			return false;
		}

		boolean consumed = false;
		final float x = event.getX();
		final float y = event.getY();

		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// A new press cancels any touchTimer on the activity before anchoring at the press
			// point.
			if(this.activity.touchTimer != null)
				this.activity.touchTimer.cancel();
			this.startX = x;
			this.startY = y;
			consumed = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if(this.activity.repeatTimer != null)
			{
				this.activity.repeatTimer.cancel();
				this.activity.repeatTimer = null;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int newDirection;
			float diff;

			// Each value is how far the finger has gone past the threshold on that side, negative
			// while still inside it; for example, startX 100 and x 115 give diffRight 5 and
			// diffLeft -25.
			final float diffRight = x - (this.startX + this.threshold);
			final float diffLeft = this.startX - this.threshold - x;
			final float diffDown = y - (this.startY + this.threshold);
			final float diffUp = this.startY - this.threshold - y;

			// The code picks the larger value of each opposing pair, then the larger of the two
			// winners; a tie between a horizontal and a vertical winner goes to the vertical one.
			if(diffRight > diffLeft)
			{
				if(diffDown > diffUp)
				{
					if(diffRight > diffDown)
					{
						newDirection = KeyEvent.KEYCODE_DPAD_RIGHT;
						diff = diffRight;
					}
					else
					{
						newDirection = KeyEvent.KEYCODE_DPAD_DOWN;
						diff = diffDown;
					}
				}
				else
				{
					if(diffRight > diffUp)
					{
						newDirection = KeyEvent.KEYCODE_DPAD_RIGHT;
						diff = diffRight;
					}
					else
					{
						newDirection = KeyEvent.KEYCODE_DPAD_UP;
						diff = diffUp;
					}
				}
			}
			else
			{
				if(diffDown > diffUp)
				{
					if(diffLeft > diffDown)
					{
						newDirection = KeyEvent.KEYCODE_DPAD_LEFT;
						diff = diffLeft;
					}
					else
					{
						newDirection = KeyEvent.KEYCODE_DPAD_DOWN;
						diff = diffDown;
					}
				}
				else
				{
					if(diffLeft > diffUp)
					{
						newDirection = KeyEvent.KEYCODE_DPAD_LEFT;
						diff = diffLeft;
					}
					else
					{
						newDirection = KeyEvent.KEYCODE_DPAD_UP;
						diff = diffUp;
					}
				}
			}

			// This acts only after the winning side has crossed the threshold; the anchor then
			// moves to the current point, so further travel is measured from there.
			if(diff >= 0)
			{
				this.startX = x;
				this.startY = y;
				this.direction = newDirection;
				// An immediate move and a new timer start only when no repeat is running; during a
				// repeat, only the direction changes.
				if(this.activity.repeatTimer == null)
				{
					this.activity.handler.post(new CursorMoveTask(this));
					if(this.activity.repeatTimer != null)
						this.activity.repeatTimer.cancel();
					this.activity.repeatTimer = new Timer();
					// The first repeat comes after 500 ms, then one every 50 ms; for example,
					// holding for one second after crossing gives the first move plus about 11
					// repeats.
					this.activity.repeatTimer.schedule(new RepeatMoveTimerTask(this), 500, 50);
				}
			}
			// A move is consumed even below the threshold, while ACTION_UP and ACTION_CANCEL
			// return false.
			consumed = true;
			break;
		}

		return consumed;
	}
}
