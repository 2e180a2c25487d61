/*
 * Confirms a save. An unnamed file goes to promptSaveAs so a name can be chosen first. A named
 * file is written to its own path with saveToFile, using its stored encoding and line break, and
 * the current pendingAction is passed along too.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class SaveConfirmClickListener implements DialogInterface.OnClickListener {

	final TextEditorActivity activity;

	SaveConfirmClickListener(TextEditorActivity activity) {
		this.activity = activity;
	}

	public @Override final void onClick(DialogInterface dialog, int which) {
		if (!activity.fileState.named) {
			activity.promptSaveAs();
		} else {
			TextEditorActivity.saveToFile(activity, activity.fileState.file, activity.pendingAction, activity.fileState.encoding, activity.fileState.lineBreak, activity.currentContent());
		}
	}
}
