/*
 * Posted by FileLoadTask at the start when no progress dialog exists; it only calls showProgress.
 */
package com.veltebex.android.neofilerfree.texteditor;

final class LoadStartHideRunnable implements Runnable
{
	private final FileLoadTask loadTask;

	LoadStartHideRunnable(FileLoadTask loadTask)
	{
		this.loadTask = loadTask;
	}

	public final void run()
	{
		this.loadTask.editor.showProgress();
	}
}
