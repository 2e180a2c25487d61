package com.veltebex.android.neofilerfree.paint;

import java.io.File;

/**
 * Hands a save over to the UI thread, but only while the worker is not idle.
 */
final class DeferredPostRunnable implements Runnable {
	final PaintActivity activity;
	private final File file;
	private final boolean finishOnSave;

	DeferredPostRunnable(PaintActivity activity, File file, boolean finishOnSave) {
		this.activity = activity;
		this.file = file;
		this.finishOnSave = finishOnSave;
	}

	public final void run() {
		// Reclaim memory before handing the save over to the UI thread.
		System.gc();
		if(!activity .workerIdle) {
			// The save itself runs on the UI handler; when the worker is idle, nothing is posted.
			activity.uiHandler.post(new BitmapSaver(this, file, finishOnSave));
		}
	}
}
