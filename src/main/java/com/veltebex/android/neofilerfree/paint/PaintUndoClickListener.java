/*
 * Undoes the last step, then disables undo and enables redo, mirroring PaintRedoClickListener so
 * the two buttons alternate.
 */
package com.veltebex.android.neofilerfree.paint;

import android.view.View;

final class PaintUndoClickListener implements View.OnClickListener {

	final PaintActivity activity;

	PaintUndoClickListener(PaintActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.paintView.undo();
		activity.undoButton.setEnabled(false);
		activity.redoButton.setEnabled(true);

	}
}
