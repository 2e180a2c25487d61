package com.veltebex.android.neofilerfree.taskmanager;

import android.app.ActivityManager.RunningAppProcessInfo;

import java.util.Comparator;

/**
 * Compares RunningAppProcessInfo objects by name ignoring case; any other type throws
 * ClassCastException.
 */
final class ProcessNameComparator implements Comparator {
	final AppListRefreshTask activity;

	ProcessNameComparator(AppListRefreshTask activity){
		this.activity = activity;
	}

    /**
     * <p>
     * Orders running processes by process name, ignoring case.
     * </p>
     */
    public final int compare(Object arg0, Object arg1) {
        RunningAppProcessInfo itemInfo0 = (RunningAppProcessInfo)arg0;
        RunningAppProcessInfo itemInfo1 = (RunningAppProcessInfo)arg1;
        // Both process names must be non-null.
        return itemInfo0.processName.compareToIgnoreCase(itemInfo1.processName);
    }
}
