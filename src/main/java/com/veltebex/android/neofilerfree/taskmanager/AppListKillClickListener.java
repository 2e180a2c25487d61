/*
 * Passes the name of every checked process to ActivityManagerHelper.killBackgroundProcesses, then
 * closes with RESULT_OK. The caller's onActivityResult then re-reads available memory.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.veltebex.android.reflect.activity.ActivityManagerHelper;

final class AppListKillClickListener implements View.OnClickListener{
	final AppListActivity activity;

	AppListKillClickListener(AppListActivity activity){
		this.activity = activity;
	}

	public final void onClick(View v) {
		int count = activity.listAdapter.getCount();
		ActivityManager am = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
		// Indices follow the adapter's sorted order, so getProcess(i) is the process in checked
		// row i.
		for(int i = 0; i < count; ++i){
			if(activity.listAdapter.isChecked(i)){
				ActivityManagerHelper.killBackgroundProcesses(am, activity.listAdapter.getProcess(i).processName);
			}
		}

		// An empty intent; the result carries no extra data.
		Intent intent = new Intent();
		activity.setResult(Activity.RESULT_OK, intent);
    	activity.finish();
	}
}
