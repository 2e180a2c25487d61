/*
 * Click handler that applies font index 0, the row FontListAdapter draws in the default typeface.
 */
package com.veltebex.android.neofilerfree.paint;

import android.view.View;

final class TextStyleSelectClickListener implements View.OnClickListener {

	final PaintTextStyleSettingsActivity activity;

	TextStyleSelectClickListener(PaintTextStyleSettingsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.applyFontIndex(0);
	}
}
