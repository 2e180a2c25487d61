/*
 * Finishes AppListActivity when any button of its dialog is pressed, whichever one it is.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.content.DialogInterface;

final class AppListDialogClickListener implements DialogInterface.OnClickListener{
	final AppListActivity activity;

	AppListDialogClickListener(AppListActivity activity){
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
