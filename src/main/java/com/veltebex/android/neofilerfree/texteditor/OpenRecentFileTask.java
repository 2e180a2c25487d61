/*
 * Runnable that replaces the open document with a recent file. It saves the editor state into the
 * current file state, closes the file, creates a fresh document state, and saves into that. It
 * then loads the file, passing the string from items row 2 at the same position.
 */
package com.veltebex.android.neofilerfree.texteditor;

import java.io.File;

final class OpenRecentFileTask implements Runnable
{
	final MissingFileClickListener parent;

	private final File file;

	private final Object[][] items;

	private final int position;

	OpenRecentFileTask(
		MissingFileClickListener parent,
		File file,
		Object[][] items,
		int position)
	{
		this.parent = parent;
		this.file = file;
		this.items = items;
		this.position = position;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run()
	{
		parent.activity.editorView.saveState(parent.activity.fileState.state);

		parent.activity.closeFile(false);

		// The new state must be stored before loadFile, which receives it as its last argument.
		parent.activity.fileState.state = parent.activity.newDocumentState();
		parent.activity.editorView.saveState(parent.activity.fileState.state);
		parent.activity.loadFile(
			file,
			(String)(items[2][position]),
			null,
			false,
			parent.activity.fileState.state);
	}
}
