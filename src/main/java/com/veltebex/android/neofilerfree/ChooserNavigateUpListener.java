/*
 * Button handler that only asks the directory chooser to show its action dialog with id 19.
 */
package com.veltebex.android.neofilerfree;

import android.view.View;

final class ChooserNavigateUpListener implements View.OnClickListener {
	final DirectoryChooserActivity activity;

	ChooserNavigateUpListener(DirectoryChooserActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.showActionDialog(19);
	}
}
