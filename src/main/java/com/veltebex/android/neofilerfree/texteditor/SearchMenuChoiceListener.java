/*
 * Handles a pick in the search-function list: it closes the dialog, then passes the chosen label
 * and its matching SEARCH_ key to setSelectedFunction.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class SearchMenuChoiceListener implements DialogInterface.OnClickListener {
	final TextEditorFunctionCallSettingsActivity activity;
	private final String[] items;

	SearchMenuChoiceListener(final TextEditorFunctionCallSettingsActivity activity, final String[] items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		try {
			dialog.dismiss();
		} catch (Throwable th) {
		}
		// The seven keys are parallel to items by position; for example which = 6 passes
		// "SEARCH_REPLACE_ALL", and a position past 6 throws ArrayIndexOutOfBoundsException.
		final String[] searchKeys = new String[] {
			"SEARCH_MENU",
			"SEARCH_SEARCH",
			"SEARCH_PREV",
			"SEARCH_NEXT",
			"SEARCH_REPLACE_PREV",
			"SEARCH_REPLACE_NEXT",
			"SEARCH_REPLACE_ALL",
		};
		TextEditorFunctionCallSettingsActivity.setSelectedFunction(activity, items[which], searchKeys[which]);
	}
}
