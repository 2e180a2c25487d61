package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * After a parse failure this opens the margin dialog (5) again, like the other margin retries.
 */
final class MarginErrorRetryListener implements OnClickListener {
	MarginErrorRetryListener(MarginOkClickListener marginOkClickListener) {
		this.owner = marginOkClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		owner.activity.showSettingDialog(5);
	}

	final MarginOkClickListener owner;
}
