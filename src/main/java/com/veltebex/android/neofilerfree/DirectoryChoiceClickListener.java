/*
 * Stores the which value of the tapped dialog item in the directory chooser's encodingIndex field,
 * overwriting any earlier choice, for other code to read.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class DirectoryChoiceClickListener implements DialogInterface.OnClickListener {

	private final DirectoryChooserActivity activity;
	
	DirectoryChoiceClickListener (final DirectoryChooserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.encodingIndex = which;
	}

}
