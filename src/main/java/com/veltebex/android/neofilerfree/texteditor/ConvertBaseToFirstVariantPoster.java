/*
 * Runnable that, when run, queues a task on the activity's handler that converts base characters
 * to their first-variant counterparts and inserts the result.
 */
package com.veltebex.android.neofilerfree.texteditor;

final class ConvertBaseToFirstVariantPoster implements Runnable
{
	private final String text;
	final TextEditorActivity activity;
	
	ConvertBaseToFirstVariantPoster(final TextEditorActivity act, final String txt)
	{
		this.activity = act;
		this.text = txt;
	}
	
	public void run()
	{
		this.activity.handler.post(new ConvertBaseToFirstVariantTask(this, this.text));
	}
}
