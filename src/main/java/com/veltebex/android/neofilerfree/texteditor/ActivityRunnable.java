/*
 * Wraps the editor's refreshState call in a Runnable, so each run refreshes that one editor.
 */
package com.veltebex.android.neofilerfree.texteditor;

final class ActivityRunnable implements Runnable {
	final TextEditorActivity editor;

	ActivityRunnable(final TextEditorActivity editor) {
		this.editor = editor;
	}

	@Override
	public final void run() {
		editor.refreshState();
	}
}
