/*
 * Applies ad-load results to AppListActivity's views on the handler's thread. On success it shows
 * the ad view and calls setUseAlt(true) on aview2.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.a.AView;

final class AppListMessageHandler extends Handler {
	final AppListActivity activity;

	AppListMessageHandler(AppListActivity activity) {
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
			// On failure it hides the ad and calls setUseAlt(false) only while adLoaded is false,
			// so a loaded ad survives later failures.
			if(activity.adLoaded == false){
				if(activity.adView != null){
					activity.adView.setVisibility(View.GONE);
				}
				((AView)activity.findViewById(R.id.aview2)).setUseAlt(false);
			}
		}
	}
}
