/*
 * Pairs one running task's info with the label and icon that TaskListAdapter shows for it.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.app.ActivityManager;
import android.graphics.drawable.Drawable;

final class TaskListEntry{
	final TaskListActivity activity;

	ActivityManager.RunningTaskInfo taskInfo;
	String label;
	Drawable icon;

	TaskListEntry(TaskListActivity activity){
		this.activity = activity;
	}
}
