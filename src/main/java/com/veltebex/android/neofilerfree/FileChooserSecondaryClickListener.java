/*
 * Clicking the view asks the file chooser to show its action dialog with id 19.
 */
package com.veltebex.android.neofilerfree;

import android.view.View;

final class FileChooserSecondaryClickListener implements View.OnClickListener {

	final FileChooserActivity activity;
	
	FileChooserSecondaryClickListener (final FileChooserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.showActionDialog(19);
	}

}
