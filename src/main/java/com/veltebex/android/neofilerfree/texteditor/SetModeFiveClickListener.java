package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class SetModeFiveClickListener implements View.OnClickListener {
	final TextEditorFunctionCallSettingsActivity activity;

	SetModeFiveClickListener(final TextEditorFunctionCallSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		// selectedIndex must be set before showOperationDialog(1) so the mode works on slot 5.
		activity.selectedIndex = 5;
		TextEditorFunctionCallSettingsActivity.showOperationDialog(activity, 1);
	}
}
