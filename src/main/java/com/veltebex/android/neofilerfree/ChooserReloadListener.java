/*
 * Button handler that only forwards to the directory chooser's showActionDialog with id 1; the
 * chooser decides what follows.
 */
package com.veltebex.android.neofilerfree;

import android.view.View;

final class ChooserReloadListener implements View.OnClickListener {
	final DirectoryChooserActivity activity;

	ChooserReloadListener(DirectoryChooserActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {

		activity.showActionDialog(1);
	}
}
