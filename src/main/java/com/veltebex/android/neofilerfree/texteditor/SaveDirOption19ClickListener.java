/*
 * Clicking the view asks the save-directory chooser to show action dialog 19. Nothing else is done
 * here.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class SaveDirOption19ClickListener implements View.OnClickListener {
	final TextFileSaveDirectoryChooserActivity activity;
	
	SaveDirOption19ClickListener(final TextFileSaveDirectoryChooserActivity activ) {
			this.activity = activ;
	}
	public final void onClick(final View v) {
		this.activity.showActionDialog(19);
	}
}
