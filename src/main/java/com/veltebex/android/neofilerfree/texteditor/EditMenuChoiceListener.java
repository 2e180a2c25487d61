/*
 * Handles a pick in the edit-function list: it closes the dialog, then passes the chosen label and
 * its matching EDIT_ key to setSelectedFunction.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class EditMenuChoiceListener implements DialogInterface.OnClickListener {
	final TextEditorFunctionCallSettingsActivity activity;
	private final String[] items;

	EditMenuChoiceListener(final TextEditorFunctionCallSettingsActivity activity, final String[] items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		try {
			dialog.dismiss();
		} catch (Throwable th) {
		}
		// The 20 keys run parallel to items, so which selects both the label and the key; items
		// must list the functions in this order, and a position past 19 throws
		// ArrayIndexOutOfBoundsException.
		final String[] editKeys = new String[] {
			"EDIT_MENU",
			"EDIT_UNDO",
			"EDIT_REDO",
			"EDIT_SELECT_MODE",
			"EDIT_CUT",
			"EDIT_COPY",
			"EDIT_PASTE",
			"EDIT_DELETE",
			"EDIT_SELECT_ALL",
			"EDIT_JUMP_TO_LINE",
			"EDIT_SEND_TEXT",
			"EDIT_SEND_ALL_TEXT",
			"EDIT_SEND_SELECTED_TEXT",
			"EDIT_REGISTER_TEXT",
			"EDIT_SELECT",
			"EDIT_SELECT_WORD",
			"EDIT_SELECT_LINE",
			"EDIT_SELECTED_RANGE_INFO",
			"EDIT_IME_LOCK",
			"EDIT_INPUT_METHOD",
		};
		TextEditorFunctionCallSettingsActivity.setSelectedFunction(activity, items[which], editKeys[which]);
	}
}
