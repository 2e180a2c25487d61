/*
 * Redraws the visible part of a focused TextEditView every 500 ms by reposting itself on its own
 * message queue. pause removes the pending run, but resume only clears the flag, so run must be
 * called again to restart the loop.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.os.Handler;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

/**
 * フォーカス中のTextEditViewの表示範囲を500ミリ秒ごとに再描画するハンドラ。
 */
final class PeriodicRedrawHandler extends Handler implements Runnable {
	protected boolean paused;
	/**
	 * Held weakly so that the pending callback does not keep the view alive. The loop stops once
	 * the reference is cleared.
	 */
	protected WeakReference viewRef;
	public PeriodicRedrawHandler(final TextEditView ref) {
		this.viewRef = new WeakReference(ref);
	}
	final void pause() {
		if (!this.paused) {
			this.removeCallbacks(this);
			this.paused = true;
		}
	}
	final void resume() {
		this.paused = false;
	}
	public final void run() {
		if (!this.paused) {
			// Removing pending copies first leaves just the one re-posted below.
			this.removeCallbacks(this);
			final TextEditView master = (TextEditView) viewRef.get();
			if (master != null && master.isFocused()) {
				// Invalidates rows from scrollY to scrollY plus the bitmap height. For example,
				// scrollY 300 and height 800 redraw rows 300 to 1100.
				master.postInvalidate(0, master.scrollView.getScrollY(), master.bitmap
						.getWidth(), master.scrollView.getScrollY()+master.bitmap.getHeight());
				// Reposts only while the view is present and focused.
				this.postAtTime(this,SystemClock.uptimeMillis() + 500);
			}
		}
	}
}
