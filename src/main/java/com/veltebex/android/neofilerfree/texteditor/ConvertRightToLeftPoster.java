/*
 * Runnable that, when run, queues a task on the activity's handler that maps right-table
 * characters to left-table characters and inserts the result.
 */
package com.veltebex.android.neofilerfree.texteditor;

final class ConvertRightToLeftPoster implements Runnable
{
	private final String text;
	final TextEditorActivity activity;
	
	ConvertRightToLeftPoster(final TextEditorActivity act, final String txt)
	{
		this.activity = act;
		this.text = txt;
	}
	
	public void run()
	{
		this.activity.handler.post(new ConvertRightToLeftTask(this, this.text));
	}
}
