/*
 * Applies ad results to TaskManagerActivity on the main thread. Success shows the ad and calls
 * setUseAlt(true) on aview2. Failure hides the ad and calls setUseAlt(false) only while adReceived
 * is false, so once an ad has arrived, later failures leave it shown.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.a.AView;

final class TaskManagerMessageHandler extends Handler {
	final TaskManagerActivity activity;

	TaskManagerMessageHandler(TaskManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		if(data.getBoolean("isGetSuccess")){
			if(activity.adView != null){
				activity.adView.setVisibility(View.VISIBLE);
			}
			((AView)activity.findViewById(R.id.aview2)).setUseAlt(true);
		}else{
			if(activity.adReceived == false){
				if(activity.adView != null){
					activity.adView.setVisibility(View.GONE);
				}
				((AView)activity.findViewById(R.id.aview2)).setUseAlt(false);
			}
		}
	}
}
