/*
 * Resets the top margin to 0 in both the activity's marginTopSize and the editor view, invalidates
 * the layout and updates the top-margin label to match.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;
import android.view.View.OnClickListener;

final class ResetFirstValueListener implements OnClickListener {
	ResetFirstValueListener(TextEditorViewSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.marginTopSize = 0;
		activity.editView.setMarginTop(0);
		activity.editView.invalidateLayout();
		activity.marginTopTextView.setText(String.valueOf(0));
		return;
	}

	final TextEditorViewSettingsActivity activity;
}
