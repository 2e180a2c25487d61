/*
 * Dialog button handler that bumps untitledCount, then titles the document with the text_title
 * string plus the new count, for example count 0 becomes 1.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

import com.veltebex.android.neofilerfree.R;

final class NewTitleClickListenerAlt implements DialogInterface.OnClickListener {

	final TextEditorActivity activity;
	private final boolean skipTitle;

	NewTitleClickListenerAlt(TextEditorActivity activity) {
		this.activity = activity;
		skipTitle = false;
	}

	public @Override final void onClick(DialogInterface dialog, int which) {
		if (!skipTitle) {
			activity.untitledCount++;
			activity.fileState.title = "" + activity.getText(R.string.text_title) + String.valueOf(activity.untitledCount);
		}
		// titleDialog is cleared whichever branch ran.
		activity.titleDialog = null;
	}

}
