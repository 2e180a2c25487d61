/*
 * A dialog button handler that reopens action dialog 210 on the save-directory chooser without
 * changing candidateName or any other state.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class RetrySaveListener implements
		DialogInterface.OnClickListener {
	final TextFileSaveDirectoryChooserActivity activity;

	RetrySaveListener(final TextFileSaveDirectoryChooserActivity activ) {
		this.activity = activ;
	}

	public final void onClick(final DialogInterface dialog,
			final int whichButton) {
		this.activity
				.showActionDialog(210);
	}
}
