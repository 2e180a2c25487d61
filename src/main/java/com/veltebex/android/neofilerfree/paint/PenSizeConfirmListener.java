package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;
import android.widget.SeekBar;

/**
 * Applies the bar's current value as the eraser size when the dialog is confirmed.
 */
final class PenSizeConfirmListener implements DialogInterface.OnClickListener {
	final PaintActivity activity;
	private final SeekBar seekBar;

	PenSizeConfirmListener(PaintActivity a, SeekBar s) {
		activity = a;
		seekBar = s;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// The bar cannot be dragged below 1, so the value set here is at least 1 when the user
		// moved it.
		activity.paintView.setEraserWidth(seekBar.getProgress());
		activity.saveEraserSizePreference();
	}
}
