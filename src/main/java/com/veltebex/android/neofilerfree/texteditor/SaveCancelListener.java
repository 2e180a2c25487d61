/*
 * When the attached dialog is cancelled, for example with the back key, action dialog 210 is shown
 * again.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class SaveCancelListener implements
		DialogInterface.OnCancelListener {
	final TextFileSaveDirectoryChooserActivity activity;

	SaveCancelListener(final TextFileSaveDirectoryChooserActivity activ) {
		this.activity = activ;
	}

	public final void onCancel(final DialogInterface dialog) {
		this.activity
				.showActionDialog(210);
	}
}
