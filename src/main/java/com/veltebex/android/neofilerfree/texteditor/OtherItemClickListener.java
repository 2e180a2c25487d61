/*
 * Handles a pick in a three-item dialog. It dismisses the dialog, maps the chosen position to
 * MENU, HELP or EXIT, and passes that id with the matching label to setSelectedFunction.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class OtherItemClickListener implements DialogInterface.OnClickListener {
	final TextEditorFunctionCallSettingsActivity activity;
	private final String[] labels;
	
	OtherItemClickListener(TextEditorFunctionCallSettingsActivity activity, String[] labels) {
		this.activity = activity;
		this.labels = labels;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Any failure while dismissing is swallowed, so the selection below still runs.
		try {
			dialog.dismiss();
		} catch (Throwable th) {}
		String[] ids = new String[] {
				"MENU",
				"HELP",
				"EXIT",
				};
		TextEditorFunctionCallSettingsActivity.setSelectedFunction(activity, labels[which], ids[which]);
	}
}
