/*
 * Closes the app list screen with RESULT_CANCELED without stopping any process; the caller still
 * refreshes its memory figure on return.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.app.Activity;
import android.view.View;

final class AppListCancelClickListener implements View.OnClickListener{
	final AppListActivity activity;

	AppListCancelClickListener(AppListActivity activity){
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
    	activity.finish();
	}
}
