/*
 * Orders running processes case-insensitively by process name, for the sort in AppListRefreshTask.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.app.ActivityManager.RunningAppProcessInfo;

import java.util.Comparator;

final class ProcessNameComparator implements Comparator {
	final AppListRefreshTask task;

	ProcessNameComparator(AppListRefreshTask task){
		this.task = task;
	}

    /**
     * <p>
     * Orders running processes by process name, ignoring case.
     * </p>
     */
    public final int compare(Object o1, Object o2) {
        // Raw Comparator, so any other element type fails here with ClassCastException.
        RunningAppProcessInfo lhs = (RunningAppProcessInfo)o1;
        RunningAppProcessInfo rhs = (RunningAppProcessInfo)o2;
        // E.g. "com.b" against "Com.A" is positive, so "Com.A" sorts first; a null processName
        // throws NullPointerException.
        return lhs.processName.compareToIgnoreCase(rhs.processName);
    }
}
