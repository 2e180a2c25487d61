/*
 * Opens the gesture list activity for the settings operations under request code 120. It sends a
 * localized title, the current config path, and two parallel arrays of eleven ids and eleven
 * display names.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Intent;
import android.view.View;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.GestureListActivity;

final class SettingsEditClickListener implements View.OnClickListener {
	final TextEditorGestureSettingsActivity activity;
	
	SettingsEditClickListener(TextEditorGestureSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		Intent i = new Intent(activity.getApplication(), GestureListActivity.class);
		i.putExtra("com.veltebex.android.neofilerfree.GestureListTitle", activity.getText(R.string.texteditor_operation_settings).toString());
		i.putExtra("com.veltebex.android.neofilerfree.GestureConfigPath", activity.configPath);
		// These ids match the ones in SettingsItemClickListener entry for entry, so gestures and
		// function calls store the same id strings for the same operations.
		String[] IDS = new String[] {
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
		// Name index n describes id index n. For example, index 3 pairs SETTINGS_ROTATION_LOCK
		// with the rotation lock string, so a new entry has to go into both arrays at the same
		// spot.
		String[] NAMES = new String[] {
				activity.getText(R.string.texteditor_operation_settings_menu).toString(),
				activity.getText(R.string.texteditor_operation_settings_basic).toString(),
				activity.getText(R.string.texteditor_operation_settings_view).toString(),
				activity.getText(R.string.texteditor_operation_settings_rotation_lock).toString(),
				activity.getText(R.string.texteditor_operation_settings_shortcut_key).toString(),
				activity.getText(R.string.texteditor_operation_settings_gesture).toString(),
				activity.getText(R.string.texteditor_operation_settings_function_call).toString(),
				activity.getText(R.string.texteditor_operation_settings_text_size).toString(),
				activity.getText(R.string.texteditor_operation_settings_brightness).toString(),
				activity.getText(R.string.texteditor_operation_settings_bookmarks).toString(),
				activity.getText(R.string.texteditor_operation_settings_insert_text).toString(),
								};
		i.putExtra("com.veltebex.android.neofilerfree.GestureIDs", IDS);
		i.putExtra("com.veltebex.android.neofilerfree.GestureNames", NAMES);
		// Shares request code 120 with the input and other lists, so the code on its own does not
		// identify which list returned.
		activity.startActivityForResult(i, 120);
	}
}
