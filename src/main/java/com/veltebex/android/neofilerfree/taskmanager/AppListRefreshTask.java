/*
 * Rebuilds the process list. It reads the running app processes and sorts them by name. When the
 * helper reports memory info available, it fetches that info for their pids and hands both arrays
 * to the adapter. It also shows or hides the total-usage line and scrolls to the top. It touches
 * views, so it has to run on the thread that owns them.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Debug;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.reflect.activity.ActivityManagerHelper;
import com.veltebex.android.format.SizeFormatter;

import java.util.Arrays;
import java.util.List;

final class AppListRefreshTask implements Runnable{
	final AppListActivity activity;
	private final LinearLayout usageLayout;
	private final TextView usageText;

	AppListRefreshTask(AppListActivity activity, LinearLayout usageLayout, TextView usageText){
		this.activity = activity;
		this.usageLayout = usageLayout;
		this.usageText = usageText;
	}

	public final void run() {
		ActivityManager am = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
    	List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
    	int infoCount = list.size();
    	RunningAppProcessInfo processes[] = new RunningAppProcessInfo[infoCount];
    	for(int i = 0; i < infoCount; ++i){
    		processes[i] = list.get(i);
    	}
    	// Sorting before the pids are built keeps memInfos index-aligned with the sorted
    	// processes, which AppListAdapter depends on.
    	Arrays.sort(processes, new ProcessNameComparator(this));

    	if(ActivityManagerHelper.isProcessMemoryInfoAvailable() == true){
    		int[] pids = new int[infoCount];
    		for(int i = 0; i < infoCount; ++i){
    			pids[i] = processes[i].pid;
    		}
    		Debug.MemoryInfo[] memInfos = ActivityManagerHelper.getProcessMemoryInfo(am, pids);
    		activity.listAdapter.setData(processes, memInfos);
    		usageLayout.setVisibility(View.VISIBLE);
    		long usage = 0;
    		for(int i = 0; i < infoCount; ++i){
    			// Sums PSS in kilobytes; e.g. processes of 6000 and 4000 give 10000, shown as the
    			// label plus formatCount(10000) and " KB".
    			usage += memInfos[i].dalvikPss + memInfos[i].nativePss + memInfos[i].otherPss;
    		}
    		usageText.setText(new StringBuilder(activity.getText(R.string.task_manager_memory_usage).toString()).append(SizeFormatter.formatCount(usage)).append(" KB").toString());
    	}else{
    		activity.listAdapter.setData(processes, null);
    		usageLayout.setVisibility(View.GONE);
    	}

    	// setData does not notify the list, so rows are redrawn only here.
    	activity.listAdapter.notifyDataSetChanged();
    	activity.listView.setSelection(0);
	}
}
