/*
 * Handles a pick in the key-input function list: it closes the dialog, then passes the chosen
 * label and its INPUT_ key to setSelectedFunction.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class KeyInputChoiceListener implements DialogInterface.OnClickListener {
	final TextEditorFunctionCallSettingsActivity activity;
	private final String[] items;

	KeyInputChoiceListener(final TextEditorFunctionCallSettingsActivity activity, final String[] items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		try {
			dialog.dismiss();
		} catch (Throwable th) {
		}
		// The 22 keys are parallel to items by position; for example which = 8 passes
		// "INPUT_MOVE_UP". items must keep this order, and a position past 21 throws
		// ArrayIndexOutOfBoundsException.
		final String[] keys = new String[] {
			"INPUT_DELETE",
			"INPUT_FORWARD_DELETE",
			"INPUT_ENTER",
			"INPUT_SHIFT",
			"INPUT_ALT",
			"INPUT_CTRL",
			"INPUT_TAB",
			"INPUT_SHIFT_TAB",
			"INPUT_MOVE_UP",
			"INPUT_MOVE_DOWN",
			"INPUT_MOVE_LEFT",
			"INPUT_MOVE_RIGHT",
			"INPUT_MOVE_PAGE_UP",
			"INPUT_MOVE_PAGE_DOWN",
			"INPUT_MOVE_HOME",
			"INPUT_MOVE_END",
			"INPUT_MOVE_CTRL_LEFT",
			"INPUT_MOVE_CTRL_RIGHT",
			"INPUT_MOVE_ALT_UP",
			"INPUT_MOVE_ALT_DOWN",
			"INPUT_MOVE_ALT_LEFT",
			"INPUT_MOVE_ALT_RIGHT",
		};
		TextEditorFunctionCallSettingsActivity.setSelectedFunction(activity, items[which], keys[which]);
	}
}
