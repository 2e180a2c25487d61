/*
 * Closes the service list screen with RESULT_CANCELED without stopping anything; the caller still
 * refreshes its memory figure on return.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.app.Activity;
import android.view.View;

final class ServiceListCancelClickListener implements View.OnClickListener{
	final ServiceListActivity activity;

	ServiceListCancelClickListener(ServiceListActivity activity){
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
    	activity.finish();
	}
}
