/*
 * Switches the activity's layout on messages whose data bundle holds the boolean isGetSuccess.
 * Success shows adView and calls setUseAlt(true) on aview2. Failure hides adView and calls
 * setUseAlt(false), but only while adReceived is still false.
 */
package com.veltebex.android.neofilerfree.paint;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.a.AView;

final class PaintMessageHandler extends Handler {
	final PaintActivity activity;

	PaintMessageHandler(PaintActivity a) {
		activity = a;
	}

	public final void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
        
		// A missing key reads as false, so such messages take the failure branch.
		if(bundle.getBoolean("isGetSuccess")) {
			// adView may be null; aview2 is not checked and is expected to be in the layout.
			if(activity.adView != null) {
				activity.adView.setVisibility(LinearLayout.VISIBLE);
			}
			AView aview = (AView)activity.findViewById(R.id.aview2);
			aview.setUseAlt(true);
		}else {
			// Once adReceived is set, a failure leaves the current layout as it is.
			if(!activity.adReceived) {
				if(activity.adView != null) {
					activity.adView.setVisibility(LinearLayout.GONE);
				}
				AView aview = (AView)activity.findViewById(R.id.aview2);
				aview.setUseAlt(false);
			}
		}
	}
}
