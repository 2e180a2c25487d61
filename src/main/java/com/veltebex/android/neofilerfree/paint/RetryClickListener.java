/*
 * Button handler that reopens the activity's dialog 10 when clicked; the which argument is
 * ignored.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
	final PaintActivity activity;

	RetryClickListener(PaintActivity a) {
		activity = a;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.showAppDialog(10);
	}
}
