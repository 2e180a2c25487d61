/*
 * Posted by FileLoadTask when a cancel is seen before any reading starts; it only opens editor
 * dialog 1.
 */
package com.veltebex.android.neofilerfree.texteditor;

final class LoadStartShowRunnable implements Runnable
{
	private final FileLoadTask loadTask;

	LoadStartShowRunnable(FileLoadTask loadTask)
	{
		this.loadTask = loadTask;
	}

	public final void run()
	{
		this.loadTask.editor.openDialog(1);
	}
}
