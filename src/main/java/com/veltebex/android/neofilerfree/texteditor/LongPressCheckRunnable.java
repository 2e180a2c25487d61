/*
 * Runs on the editor's handler for each long-press timer tick. While the scroll button is enabled,
 * it sets repeatFired and moves the cursor down one step. Once the button is disabled, it resets
 * the button and cancels and clears the shared repeatTimer, which ends the repeat.
 */
package com.veltebex.android.neofilerfree.texteditor;

final class LongPressCheckRunnable implements Runnable
{
	final LongPressTimerTask timerTask;

	LongPressCheckRunnable(LongPressTimerTask timerTask)
	{
		this.timerTask = timerTask;
	}

	public final void run()
	{
		if (this.timerTask.touchListener.editor.scrollButton.isEnabled()) {
			this.timerTask.touchListener.editor.repeatFired = true;
			this.timerTask.touchListener.editor.editorView.moveCursorDown(false, false, true);
		} else {
			this.timerTask.touchListener.editor.scrollButton.resetState();
			if (this.timerTask.touchListener.editor.repeatTimer != null) {
				this.timerTask.touchListener.editor.repeatTimer.cancel();
				this.timerTask.touchListener.editor.repeatTimer = null;
			}
		}
	}
}
