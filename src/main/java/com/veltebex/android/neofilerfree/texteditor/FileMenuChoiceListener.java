/*
 * Handles a pick in the file-function list: it closes the dialog, then passes the chosen label and
 * its matching FILE_ key to setSelectedFunction.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class FileMenuChoiceListener implements DialogInterface.OnClickListener {
	final TextEditorFunctionCallSettingsActivity activity;
	private final String[] items;

	FileMenuChoiceListener(final TextEditorFunctionCallSettingsActivity activity, final String[] items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		try {
			dialog.dismiss();
		} catch (Throwable th) {
		}
		// The 13 keys are parallel to items by index: for example which = 7 passes "FILE_SAVE",
		// and a position past 12 throws ArrayIndexOutOfBoundsException.
		final String[] fileKeys = new String[] {
			"FILE_MENU",
			"FILE_NEW",
			"FILE_OPEN",
			"FILE_OPEN_FILE",
			"FILE_OPEN_BOOKMARKS",
			"FILE_OPEN_HISTORIES",
			"FILE_REOPEN",
			"FILE_SAVE",
			"FILE_SAVE_AS",
			"FILE_SEND",
			"FILE_ADD_BOOKMARK",
			"FILE_CREATE_SHORTCUT",
			"FILE_PROPERTY",
		};
		TextEditorFunctionCallSettingsActivity.setSelectedFunction(activity, items[which], fileKeys[which]);
	}
}
