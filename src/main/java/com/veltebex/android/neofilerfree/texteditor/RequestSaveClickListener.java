/*
 * Clicking the view asks the save-directory chooser to show action dialog 210, the same id the
 * retry listeners reopen.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class RequestSaveClickListener implements View.OnClickListener {
	final TextFileSaveDirectoryChooserActivity activity;
	RequestSaveClickListener(final TextFileSaveDirectoryChooserActivity activ) {
			this.activity = activ;
	}
	public final void onClick(final View v) {
		this.activity.showActionDialog(210);
	}
}
