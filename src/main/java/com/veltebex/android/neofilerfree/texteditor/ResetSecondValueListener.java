/*
 * Resets the bottom margin to 20, writing it to both marginBottomSize and the editor view, then
 * invalidates the layout and shows 20 in the bottom-margin label.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;
import android.view.View.OnClickListener;

final class ResetSecondValueListener implements OnClickListener {
	ResetSecondValueListener(TextEditorViewSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.marginBottomSize = 20;
		activity.editView.setMarginBottom(20);
		activity.editView.invalidateLayout();
		activity.marginBottomTextView.setText(String.valueOf(20));
		return;
	}

	final TextEditorViewSettingsActivity activity;
}
