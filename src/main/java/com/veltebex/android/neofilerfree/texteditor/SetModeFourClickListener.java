package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class SetModeFourClickListener implements View.OnClickListener {
	final TextEditorFunctionCallSettingsActivity activity;

	SetModeFourClickListener(final TextEditorFunctionCallSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		// selectedIndex must be set before showOperationDialog(1) so the mode works on slot 4.
		activity.selectedIndex = 4;
		TextEditorFunctionCallSettingsActivity.showOperationDialog(activity, 1);
	}
}
