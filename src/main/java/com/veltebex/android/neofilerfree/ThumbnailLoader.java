/*
 * Runnable that waits 300 ms and then starts the activity's thumbnail loading, unless cancelled
 * was set during the wait. Any error, interruption included, is ignored.
 */
package com.veltebex.android.neofilerfree;

public final class ThumbnailLoader implements Runnable {
	final AbstractFileListActivity activity;
	public ThumbnailLoader(AbstractFileListActivity activity) {
		this.activity = activity;
		cancelled = false;
	}
	public boolean cancelled;
	
	@Override
	public final void run() {
		try {
			Thread.sleep(300);
			if (!cancelled) {
				activity.startThumbnailLoader();
			}
		} catch (Throwable e) {
			// Do nothing
		}
	}
}
