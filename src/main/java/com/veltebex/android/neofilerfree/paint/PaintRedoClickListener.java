/*
 * Redoes the last undone step, then enables undo and disables redo. The two buttons alternate,
 * mirroring PaintUndoClickListener.
 */
package com.veltebex.android.neofilerfree.paint;

import android.view.View;

final class PaintRedoClickListener implements View.OnClickListener {

	final PaintActivity activity;

	PaintRedoClickListener(PaintActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.paintView.redo();
		activity.undoButton.setEnabled(true);
		activity.redoButton.setEnabled(false);
	}
}
