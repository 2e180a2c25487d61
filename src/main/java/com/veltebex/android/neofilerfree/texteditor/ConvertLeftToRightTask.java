/*
 * Replaces each character in the table's left array with the right-array entry at the same index
 * and inserts the converted text at the editor cursor. Failures are logged and shown, and the
 * activity is always marked finished and refreshed.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.util.Log;

import com.veltebex.android.util.ExceptionFormatter;

final class ConvertLeftToRightTask implements Runnable
{
	final ConvertLeftToRightPoster parent;
	private final String text;
	
	ConvertLeftToRightTask(final ConvertLeftToRightPoster prnt, final String txt)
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
			// The loop is bounded by leftChars, so rightChars needs at least that many entries;
			// replacements run in order, so an earlier step's output can be replaced again.
			for(int i = 0; i < tb.leftChars.length; i++)
				changed = changed.replace(tb.leftChars[i], tb.rightChars[i]);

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
