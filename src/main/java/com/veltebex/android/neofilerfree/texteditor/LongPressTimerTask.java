/*
 * Each Timer tick posts a LongPressCheckRunnable to the editor's handler, so the cursor move runs
 * on the handler's thread, not the Timer's.
 */
package com.veltebex.android.neofilerfree.texteditor;

import java.util.TimerTask;

final class LongPressTimerTask extends TimerTask
{
	final EditorTouchListener touchListener;

	LongPressTimerTask(EditorTouchListener touchListener)
	{
		this.touchListener = touchListener;
	}

	public final void run()
	{
		this.touchListener.editor.handler.post(new LongPressCheckRunnable(this));
	}
}
