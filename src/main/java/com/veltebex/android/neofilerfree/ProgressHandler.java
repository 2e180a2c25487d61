/*
 * Applies a Message's success flag to MainActivity's ad views on the thread whose Looper the
 * handler uses. Success shows adView, if present, and turns setUseAlt on for the aview2 view.
 * Failure hides both only while adReceived is false, so an earlier received ad stays visible.
 */
package com.veltebex.android.neofilerfree;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.veltebex.android.ui.a.AView;

final class ProgressHandler extends Handler {
	
	private final MainActivity activity;

	ProgressHandler (final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		
		final Bundle b = msg.getData();
		// A missing "isGetSuccess" key reads as false and takes the failure branch.
		if (b.getBoolean("isGetSuccess")) {
			// 取得に成功した場合は表示する
			if (activity.adView != null) {
				activity.adView.setVisibility(View.VISIBLE);
			}
			((AView)activity.findViewById(R.id.aview2)).setUseAlt(true);
		}
		else {
			// 取得に失敗した場合は、adReceivedでなければ非表示にする
			if (!activity.adReceived) {
				if (activity.adView != null) {
					// GONE rather than INVISIBLE, so the view also stops taking layout space.
					activity.adView.setVisibility(View.GONE);
				}
				((AView)activity.findViewById(R.id.aview2)).setUseAlt(false);
			}
		}
		
	}
}
