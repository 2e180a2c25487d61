/*
 * Resets the left margin to 20 directly on the editor view, invalidates the layout and shows 20 in
 * the left-margin label; no activity field is touched.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;
import android.view.View.OnClickListener;

final class ResetThirdValueListener implements OnClickListener {
	ResetThirdValueListener(TextEditorViewSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.editView.setMarginLeft(20);
		activity.editView.invalidateLayout();
		activity.marginLeftTextView.setText(String.valueOf(20));
		return;
	}

	final TextEditorViewSettingsActivity activity;
}
