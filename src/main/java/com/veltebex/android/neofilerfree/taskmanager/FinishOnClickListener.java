/*
 * Closes TaskManagerActivity on click; onCreate attaches it to the left navigation button.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener{

	final TaskManagerActivity activity;

	FinishOnClickListener(TaskManagerActivity activity){
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}

}
