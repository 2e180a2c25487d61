/*
 * Posted by FileLoadTask when a cancel is seen after the encoding phase; it only opens editor
 * dialog 1.
 */
package com.veltebex.android.neofilerfree.texteditor;

final class LoadReadShowRunnable implements Runnable
{
	private final FileLoadTask loadTask;

	LoadReadShowRunnable(FileLoadTask loadTask)
	{
		this.loadTask = loadTask;
	}

	public final void run()
	{
		this.loadTask.editor.openDialog(1);
	}
}
