/*
 * Drives a press-and-hold scroll button. On touch down it starts a Timer whose LongPressTimerTask
 * fires after 500 ms and then every 100 ms to move the cursor down. On release it stops the timer
 * and, if the button is still enabled, makes one more move. repeatTimer and repeatFired live on
 * the editor and are shared with LongPressCheckRunnable.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

final class EditorTouchListener implements View.OnTouchListener
{
	final TextEditorActivity editor;

	EditorTouchListener(TextEditorActivity editor)
	{
		this.editor = editor;
	}

	public final boolean onTouch(View v, MotionEvent ev)
	{
		boolean ret = false;
		switch (ev.getAction())
		{
		// 0 is MotionEvent.ACTION_DOWN. Any earlier timer is cancelled first, so only one repeat
		// timer runs at a time.
		case 0:
			this.editor.repeatFired = false;

			if (this.editor.repeatTimer != null) {
				this.editor.repeatTimer.cancel();
			}
			this.editor.repeatTimer = new Timer();
			this.editor.repeatTimer.schedule(new LongPressTimerTask(this), 500L, 100L);
			this.editor.scrollButton.onTouchEvent(ev);

			ret = true;
			break;
		// 1 is ACTION_UP.
		case 1:
			this.editor.scrollButton.resetState();
			if (this.editor.repeatTimer != null) {
				this.editor.repeatTimer.cancel();
				this.editor.repeatTimer = null;
			}
			if (this.editor.scrollButton.isEnabled()) {
				this.editor.repeatFired = true;
				this.editor.editorView.moveCursorDown(false, false, true);
			}
			ret = true;
			break;
		// 3 and 4 are ACTION_CANCEL and ACTION_OUTSIDE. These stop the timer without the final
		// cursor move.
		case 3:
		case 4:
			this.editor.scrollButton.resetState();
			if (this.editor.repeatTimer != null) {
				this.editor.repeatTimer.cancel();
				this.editor.repeatTimer = null;
			}
			this.editor.scrollButton.onTouchEvent(ev);

			ret = true;
		}

		return ret;
	}
}
