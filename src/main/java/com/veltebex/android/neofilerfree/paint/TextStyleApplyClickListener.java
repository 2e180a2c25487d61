/*
 * Click handler that opens the font selection dialog through showFontDialog.
 */
package com.veltebex.android.neofilerfree.paint;

import android.view.View;

final class TextStyleApplyClickListener implements View.OnClickListener {

	final PaintTextStyleSettingsActivity activity;

	TextStyleApplyClickListener(PaintTextStyleSettingsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.showFontDialog();
	}
}
