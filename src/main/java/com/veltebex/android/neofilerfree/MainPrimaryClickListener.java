/*
 * Clicking the view makes MainActivity show the dialog identified by its DIALOG_NEW_CHOICE
 * constant.
 */
package com.veltebex.android.neofilerfree;

import android.view.View;

final class MainPrimaryClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	MainPrimaryClickListener (final MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showActionDialog(activity.DIALOG_NEW_CHOICE);
	}

}
