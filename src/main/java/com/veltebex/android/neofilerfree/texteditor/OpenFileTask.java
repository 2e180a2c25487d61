package com.veltebex.android.neofilerfree.texteditor;

import java.io.File;

/**
 * Keeps the history of the current text, turns off editing, then opens the file without skipping checks.
 */
final class OpenFileTask implements Runnable
{
	private final File file;
	final TextEditorActivity activity;
	
	OpenFileTask(final TextEditorActivity act, final File fileParam)
	{
		this.activity = act;
		this.file = fileParam;
	}
	
	public void run()
	{
		this.activity.editorView.setFileHistory(this.activity.fileState.editId, this.activity);
		this.activity.setEditable(false);
		// The stored encoding is reread from the activity after it is applied, so openFile gets
		// the value that is actually in use.
		this.activity.fileState.encoding = this.activity.getCurrentEncoding();
		TextEditorActivity.openFile(this.activity, this.file, null, null, false,
				this.activity.fileState.encoding);
	}
}
