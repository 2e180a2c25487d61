/*
 * Click handler that asks the paint activity to show its dialog 1 and does nothing else.
 */
package com.veltebex.android.neofilerfree.paint;

import android.view.View;

final class PaintModeSelectClickListener implements View.OnClickListener {

	final PaintActivity activity;

	PaintModeSelectClickListener(PaintActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.showAppDialog(1);
	}
}
