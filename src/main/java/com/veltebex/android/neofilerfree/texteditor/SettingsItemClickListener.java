/*
 * Records a pick from the settings operation dialog. After dismissing the dialog, it passes the
 * label and the id at the chosen position to setSelectedFunction. The id comes from eleven fixed
 * settings ids.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class SettingsItemClickListener implements DialogInterface.OnClickListener {
	final TextEditorFunctionCallSettingsActivity activity;
	private final String[] labels;
	
	SettingsItemClickListener(TextEditorFunctionCallSettingsActivity activity, String[] labels) {
		this.activity = activity;
		this.labels = labels;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// A failure in dismiss is ignored, so the choice still reaches setSelectedFunction. The
		// labels array must list entries in the same order as ids.
		try {
			dialog.dismiss();
		} catch (Throwable th) {}
		String[] ids = new String[] {
				"SETTINGS_MENU",
				"SETTINGS_BASIC",
				"SETTINGS_VIEW",
				"SETTINGS_ROTATION_LOCK",
				"SETTINGS_SHORTCUT_KEY",
				"SETTINGS_GESTURE",
				"SETTINGS_FUNCTION_CALL",
				"SETTINGS_TEXT_SIZE",
				"SETTINGS_BRIGHTNESS",
				"SETTINGS_BOOKMARKS",
				"SETTINGS_INSERT_TEXT",
							};
		TextEditorFunctionCallSettingsActivity.setSelectedFunction(activity, labels[which], ids[which]);
	}
}
