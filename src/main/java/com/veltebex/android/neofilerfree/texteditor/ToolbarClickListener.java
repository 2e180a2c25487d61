package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

/**
 * Toggles the toolbar by passing the opposite of its current visibility to setToolbarVisible.
 */
final class ToolbarClickListener implements View.OnClickListener {

	final TextEditorActivity activity;

	ToolbarClickListener(TextEditorActivity activity) {
		this.activity = activity;
	}

	public @Override final void onClick(View v) {
		activity.setToolbarVisible(!activity.toolbar.isShown(), true);
	}
}
