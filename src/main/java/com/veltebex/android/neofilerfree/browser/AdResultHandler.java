/*
 * Applies ad load results, posted as an isGetSuccess flag, to BrowserActivity's views. Success
 * shows adView and switches the AView to its alternate. Failure hides them only when no ad has
 * ever arrived, so a failure after an earlier success leaves the ad shown.
 */
package com.veltebex.android.neofilerfree.browser;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.a.AView;

final class AdResultHandler extends Handler {
	final BrowserActivity activity;
	AdResultHandler(BrowserActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		if (msg.getData().getBoolean("isGetSuccess")) {
			if (activity.adView != null) {
				activity.adView.setVisibility(View.VISIBLE);
			}
			((AView) activity.findViewById(R.id.aview2)).setUseAlt(true);
		} else if (!activity.adReceived) {
			if (activity.adView != null) {
				activity.adView.setVisibility(View.GONE);
			}
			((AView) activity.findViewById(R.id.aview2)).setUseAlt(false);
		}
	}
}
