/*
 * Button handler that ends the activity through finish(), whichever button it is attached to.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
	final PaintActivity activity;

	FinishClickListener(PaintActivity a) {
		activity = a;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
