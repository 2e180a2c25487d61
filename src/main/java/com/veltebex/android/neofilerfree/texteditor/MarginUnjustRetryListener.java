/*
 * Answers OK on the out-of-range margin error by reopening setting dialog 5 so that a new margin
 * can be typed.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class MarginUnjustRetryListener implements OnClickListener {
	MarginUnjustRetryListener(MarginOkClickListener marginOkClickListener) {
		this.owner = marginOkClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.showSettingDialog(5);
	}

	final MarginOkClickListener owner;
}
