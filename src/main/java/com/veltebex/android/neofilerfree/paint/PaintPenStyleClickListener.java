/*
 * Applies the pen kind picked in a dialog list to the pen style preview. Picks 1 and 2 set that
 * same kind, and any other value falls back to kind 0. The kind label is then updated and the
 * preview redrawn.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;

final class PaintPenStyleClickListener implements DialogInterface.OnClickListener {

	final PaintPenStyleSettingsActivity activity;

	PaintPenStyleClickListener(PaintPenStyleSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		switch (which) {
		case 1:
			activity.penStyleView.setPenKind(1);
			break;
		case 2:
			activity.penStyleView.setPenKind(2);
			break;
		case 0:
		default:
			activity.penStyleView.setPenKind(0);
			break;
		}
		activity.updatePenKindLabel();
		activity.penStyleView.postInvalidate();
	}
}
