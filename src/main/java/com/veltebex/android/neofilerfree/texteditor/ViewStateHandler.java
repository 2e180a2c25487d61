/*
 * Shows or hides adView and switches the aview2 AView according to the isGetSuccess flag in each
 * message; a missing flag reads as false.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.a.AView;

final class ViewStateHandler extends Handler {

	final TextEditorActivity activity;

	ViewStateHandler(TextEditorActivity activity) {
		this.activity = activity;
	}

	public @Override final void handleMessage(Message msg) {
		// On success, adView is shown when present and aview2 is switched to its alternate mode.
		if (msg.getData().getBoolean("isGetSuccess")) {
			if (activity.adView != null) {
				activity.adView.setVisibility(View.VISIBLE);
			}
			((AView) activity.findViewById(R.id.aview2)).setUseAlt(true);
		} else {
			// On failure, adKeepVisible leaves everything as it is; otherwise adView is hidden
			// with GONE, freeing its layout space, and aview2 leaves alternate mode.
			if (!activity.adKeepVisible) {
				if (activity.adView != null) {
					activity.adView.setVisibility(View.GONE);
				}
				((AView) activity.findViewById(R.id.aview2)).setUseAlt(false);
			}
		}
	}
}
