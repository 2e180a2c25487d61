/*
 * Button handler that opens the directory chooser's action dialog with id 202 and does nothing
 * else.
 */
package com.veltebex.android.neofilerfree;

import android.view.View;

final class FolderActionClickListener implements View.OnClickListener {
	final DirectoryChooserActivity activity;

	FolderActionClickListener(DirectoryChooserActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.showActionDialog(202);
	}
}
