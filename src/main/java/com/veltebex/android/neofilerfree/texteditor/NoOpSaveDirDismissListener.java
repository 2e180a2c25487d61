/*
 * An empty dialog button handler for the save-directory chooser. The click changes no state and
 * calls nothing on the activity.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class NoOpSaveDirDismissListener implements
		DialogInterface.OnClickListener {
	final TextFileSaveDirectoryChooserActivity activity;

	NoOpSaveDirDismissListener(final TextFileSaveDirectoryChooserActivity activ) {
		this.activity = activ;
	}

	public final void onClick(final DialogInterface dialog,
			final int whichButton) {
		// 何もしない
	}
}
