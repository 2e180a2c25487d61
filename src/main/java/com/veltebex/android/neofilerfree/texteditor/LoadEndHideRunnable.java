/*
 * Posted by FileLoadTask after the encoding phase when no progress dialog exists; it only calls
 * showProgress.
 */
package com.veltebex.android.neofilerfree.texteditor;

final class LoadEndHideRunnable implements Runnable
{
	private final FileLoadTask loadTask;

	LoadEndHideRunnable(FileLoadTask loadTask)
	{
		this.loadTask = loadTask;
	}

	public final void run()
	{
		this.loadTask.editor.showProgress();
	}
}
