/*
 * Click handler that opens the paint activity's back color chooser, the same action as the menu's
 * base color item.
 */
package com.veltebex.android.neofilerfree.paint;

import android.view.View;

final class PaintMenuClickListener implements View.OnClickListener {

	final PaintActivity activity;

	PaintMenuClickListener(PaintActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.openBackColorChooser();
	}
}
