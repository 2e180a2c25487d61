/*
 * Starts a fresh edit session for a file and reopens it under a new edit id with the given
 * encoding and text.
 */
package com.veltebex.android.neofilerfree.texteditor;

import java.io.File;

final class ReopenFileRunnable implements Runnable{

	final TextEditorActivity activity;
	private final File file;
	private final String encoding;
	private final String text;

	ReopenFileRunnable(TextEditorActivity activity, File file, String encoding, String text){
		this.activity = activity;
		this.file = file;
		this.encoding = encoding;
		this.text = text;
	}

	@Override
	public final void run(){
		// The current edit id goes to setFileHistory before it is replaced below, so this call
		// must stay first.
		activity.editorView.setFileHistory(activity.fileState.editId, activity);
		activity.updateTitle(false);
		activity.fileState.editId = activity.newEditId();
		activity.editorView.setEditId(activity.fileState.editId);
		TextEditorActivity.reopenFile(activity, file, encoding, text, false, activity.fileState.editId);
	}

}
