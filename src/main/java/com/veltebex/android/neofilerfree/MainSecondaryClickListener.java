/*
 * Clicking the view makes MainActivity show the dialog identified by its DIALOG_MENU constant.
 */
package com.veltebex.android.neofilerfree;

import android.view.View;

final class MainSecondaryClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	MainSecondaryClickListener (final MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showActionDialog(activity.DIALOG_MENU);
	}

}
