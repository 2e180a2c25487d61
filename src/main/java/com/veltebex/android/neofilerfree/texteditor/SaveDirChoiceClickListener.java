/*
 * Stores the picked item index as selectedLineBreakIndex and refreshes the info text from it
 * before closing the choice dialog.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class SaveDirChoiceClickListener implements
		DialogInterface.OnClickListener {
	final TextFileSaveDirectoryChooserActivity activity;
	
	SaveDirChoiceClickListener(final TextFileSaveDirectoryChooserActivity activ) {
		this.activity = activ;
	}
	public final void onClick(final DialogInterface dialog,
			final int whichButton) {
		// whichButton is the list position of the chosen item, stored as is.
		this.activity.selectedLineBreakIndex = whichButton;
		this.activity.updateInfoText();
		dialog.dismiss();
	}
}
