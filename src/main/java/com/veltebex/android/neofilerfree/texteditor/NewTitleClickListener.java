/*
 * Names a new untitled document when its dialog button is pressed. untitledCount is incremented
 * and the title becomes the text_title string followed by that count, so a count of 2 turns into 3
 * and the title ends in "3".
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

import com.veltebex.android.neofilerfree.R;

final class NewTitleClickListener implements DialogInterface.OnClickListener {

	final TextEditorActivity activity;
	private final boolean skipTitle;

	NewTitleClickListener(TextEditorActivity activity) {
		this.activity = activity;
		skipTitle = false;
	}

	public @Override final void onClick(DialogInterface dialog, int which) {
		if (!skipTitle) {
			activity.untitledCount++;
			activity.fileState.title = "" + activity.getText(R.string.text_title) + String.valueOf(activity.untitledCount);
		}
		// Dropping titleDialog means the activity no longer holds the closed dialog.
		activity.titleDialog = null;
	}

}
