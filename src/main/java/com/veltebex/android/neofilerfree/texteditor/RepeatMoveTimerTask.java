/*
 * Timer callback that, on each tick, posts a RepeatMoveRunnable to the activity's handler rather
 * than moving the cursor on the timer's own thread.
 */
package com.veltebex.android.neofilerfree.texteditor;

import java.util.TimerTask;

final class RepeatMoveTimerTask extends TimerTask
{
	final RepeatTouchListener parent;
	
	RepeatMoveTimerTask(final RepeatTouchListener prnt)
	{
		super();
		this.parent = prnt;
	}
	
	public void run()
	{
		this.parent.activity.handler.post(new RepeatMoveRunnable(this));
	}
}
