/*
 * Confirms overwriting an existing file by building the target path and passing it to
 * finishWithResult. The path is currentDir, a slash, and candidateName after appendTxtExtension
 * applies the useDefaultExtension flag.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class OverwriteConfirmListener implements
		DialogInterface.OnClickListener {
	final TextFileSaveDirectoryChooserActivity activity;

	OverwriteConfirmListener(final TextFileSaveDirectoryChooserActivity activ) {
		this.activity = activ;
	}

	public final void onClick(final DialogInterface dialog,
			final int whichButton) {
		// Reads candidateName and useDefaultExtension as they were last stored on the activity.
		TextFileSaveDirectoryChooserActivity.finishWithResult(
				this.activity,
				new StringBuilder(this.activity.currentDir
						.getAbsolutePath())
						.append("/")
						.append(TextFileSaveDirectoryChooserActivity.appendTxtExtension(this.activity.candidateName, this.activity.useDefaultExtension))
						.toString());
	}
}
