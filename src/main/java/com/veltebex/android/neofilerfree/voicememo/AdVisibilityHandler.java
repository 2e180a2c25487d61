/*
 * Runs on the activity's thread and switches the banner area for each ad result message. Success
 * shows the ad view and turns the alternate layout on. Failure hides the ad only if no ad has
 * loaded yet.
 */
package com.veltebex.android.neofilerfree.voicememo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.a.AView;

final class AdVisibilityHandler extends Handler {
	final VoiceMemoActivity activity;
	AdVisibilityHandler(VoiceMemoActivity activity){
		this.activity=activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		if(msg.getData().getBoolean("isGetSuccess")){
			if(activity.adView!=null){
    			activity.adView.setVisibility(View.VISIBLE);
    		}
			AView aview=(AView)activity.findViewById(R.id.aview2);
			aview.setUseAlt(true);
		}else{
			// adLoaded is never reset, so a failed reload after a success leaves the shown ad in
			// place.
			if(!activity.adLoaded){
				if(activity.adView!=null){
	    			activity.adView.setVisibility(View.GONE);
	    		}
				AView aview=(AView)activity.findViewById(R.id.aview2);
				aview.setUseAlt(false);
			}
		}
	}
}
