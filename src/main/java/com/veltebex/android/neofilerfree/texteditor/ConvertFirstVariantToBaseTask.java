/*
 * Replaces each first-variant character listed in a replacement table with its base counterpart
 * and inserts the converted text at the editor cursor. Failures are logged and shown as an error,
 * and afterwards the activity is always marked finished and refreshed.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.util.Log;

import com.veltebex.android.util.ExceptionFormatter;

final class ConvertFirstVariantToBaseTask implements Runnable
{
	final ConvertFirstVariantToBasePoster parent;
	private final String text;
	
	ConvertFirstVariantToBaseTask(final ConvertFirstVariantToBasePoster prnt, final String txt)
	{
		this.parent = prnt;
		this.text = txt;
	}
	
	public void run()
	{
		try
		{
			String changed = this.text;

			final ReplaceTable tb = new ReplaceTable();
			// The loop bound is the variant array's length, so baseChars needs at least that many
			// entries; replacements run in table order, so one step's output can be replaced again
			// by a later step.
			for(int i = 0; i < tb.firstVariantChars.length; i++)
				changed = changed.replace(tb.firstVariantChars[i], tb.baseChars[i]);

			this.parent.activity.editorView.insertTextAtCursor(changed);
		}
		catch(final Throwable ex)
		{
			Log.e("NeoFiler Free", ExceptionFormatter.format(ex));
			this.parent.activity.editorView.blinkHandler.pause();
			this.parent.activity.showError(ex);
		}
		finally
		{
			// Runs after success and failure alike, so taskFinished is set and the state refreshed
			// in both cases.
			this.parent.activity.taskFinished = true;
			this.parent.activity.refreshState();
		}
	}
}
