/*
 * Sets a fixed line-break color on the editor view, rebuilds the line-break bitmap and then
 * redraws the visible area so the change shows at once.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;
import android.view.View.OnClickListener;

final class BlueColorClickListener implements OnClickListener {
	BlueColorClickListener(TextEditorViewSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.editView.setLineBreakColor(0xffffffffff0000ffL);
		activity.editView.createLineBreakBitmap();
		activity.editView.redrawVisible();
		return;
	}

	final TextEditorViewSettingsActivity activity;
}
