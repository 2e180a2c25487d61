/*
 * Posted by FileLoadTask when a cancel interrupts streaming, after the partial text is cleared; it
 * opens editor dialog 1.
 */
package com.veltebex.android.neofilerfree.texteditor;

final class LoadFinishShowRunnable implements Runnable
{
	private final FileLoadTask loadTask;

	LoadFinishShowRunnable(FileLoadTask loadTask)
	{
		this.loadTask = loadTask;
	}

	public final void run()
	{
		this.loadTask.editor.openDialog(1);
	}
}
