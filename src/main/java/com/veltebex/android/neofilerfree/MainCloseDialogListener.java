/*
 * The dialog button finishes MainActivity when clicked, whatever the which value.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class MainCloseDialogListener implements DialogInterface.OnClickListener {

	private final MainActivity activity;
	
	MainCloseDialogListener (final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
