/*
 * Closes TaskManagerActivity from any dialog button. The permission error dialog uses it as its
 * only exit, since that dialog cannot be cancelled.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.content.DialogInterface;

final class FinishOnDialogClickListener implements DialogInterface.OnClickListener{
	final TaskManagerActivity activity;

	FinishOnDialogClickListener(TaskManagerActivity activity){
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
