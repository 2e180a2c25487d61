/*
 * Opens the gesture list activity for the miscellaneous operations under request code 120. It
 * sends a localized title, the current config path, and parallel id and name arrays with three
 * entries each.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Intent;
import android.view.View;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.GestureListActivity;

final class OtherEditClickListener implements View.OnClickListener {
	final TextEditorGestureSettingsActivity activity;
	
	OtherEditClickListener(TextEditorGestureSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		Intent i = new Intent(activity.getApplication(), GestureListActivity.class);
		i.putExtra("com.veltebex.android.neofilerfree.GestureListTitle", activity.getText(R.string.texteditor_operation_other).toString());
		i.putExtra("com.veltebex.android.neofilerfree.GestureConfigPath", activity.configPath);
		String[] IDS = new String[] {
				"MENU",
				"HELP",
				"EXIT",
				};
		// Names follow IDS position by position, so MENU, HELP and EXIT at indices 0, 1 and 2 pair
		// with the three strings below. Any new entry must be added to both arrays at the same
		// index.
		String[] NAMES = new String[] {
				activity.getText(R.string.texteditor_operation_menu).toString(),
				activity.getText(R.string.texteditor_operation_help).toString(),
				activity.getText(R.string.texteditor_operation_exit).toString(),
				};
		i.putExtra("com.veltebex.android.neofilerfree.GestureIDs", IDS);
		i.putExtra("com.veltebex.android.neofilerfree.GestureNames", NAMES);
		activity.startActivityForResult(i, 120);
	}
}
