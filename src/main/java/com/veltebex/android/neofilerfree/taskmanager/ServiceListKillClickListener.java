/*
 * For each checked service row, passes the package name from that entry's service field to
 * ActivityManagerHelper.killBackgroundProcesses. It then closes with RESULT_OK and an empty
 * intent.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.veltebex.android.reflect.activity.ActivityManagerHelper;

final class ServiceListKillClickListener implements View.OnClickListener{
	final ServiceListActivity activity;

	ServiceListKillClickListener(ServiceListActivity activity){
		this.activity = activity;
	}

	public final void onClick(View v) {
		int count = activity.listAdapter.getCount();
		ActivityManager am = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
		for(int i = 0; i < count; ++i){
			if(activity.listAdapter.isChecked(i)){
				// Two checked services from one package produce two calls with the same name.
				ActivityManagerHelper.killBackgroundProcesses(am, activity.listAdapter.getService(i).service.getPackageName());
			}
		}

		Intent intent = new Intent();
		activity.setResult(Activity.RESULT_OK, intent);
    	activity.finish();
	}
}
