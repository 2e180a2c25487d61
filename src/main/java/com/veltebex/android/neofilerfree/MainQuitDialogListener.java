/*
 * The dialog button finishes MainActivity when clicked, whatever the which value.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class MainQuitDialogListener implements DialogInterface.OnClickListener {

	private final MainActivity activity;
	
	MainQuitDialogListener (final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.finish();
	}

}
