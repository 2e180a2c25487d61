/*
 * Opens the gesture list activity for the input operations under request code 120. It sends a
 * localized title, the current gesture config path, and two parallel arrays holding 22 fixed
 * operation ids and 22 display names. Entry n of the names array describes entry n of the ids
 * array.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Intent;
import android.view.View;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.GestureListActivity;

final class InputChangeClickListener implements View.OnClickListener {
	final TextEditorGestureSettingsActivity activity;
	
	InputChangeClickListener(TextEditorGestureSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		Intent i = new Intent(activity.getApplication(), GestureListActivity.class);
		i.putExtra("com.veltebex.android.neofilerfree.GestureListTitle", activity.getText(R.string.texteditor_operation_input).toString());
		// configPath may be null, and in that case the extra is stored with a null value.
		i.putExtra("com.veltebex.android.neofilerfree.GestureConfigPath", activity.configPath);
		// The ids are fixed string literals and are never translated. Only NAMES comes from
		// localized resources.
		String[] IDS = new String[] {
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
		// Names are read in the same order as IDS, so a new operation has to go into both arrays
		// at the same position. For example, index 7 pairs INPUT_SHIFT_TAB with the shift tab
		// string.
		String[] NAMES = new String[] {
				activity.getText(R.string.texteditor_operation_input_delete).toString(),
				activity.getText(R.string.texteditor_operation_input_forward_delete).toString(),
				activity.getText(R.string.texteditor_operation_input_enter).toString(),
				activity.getText(R.string.texteditor_operation_input_shift).toString(),
				activity.getText(R.string.texteditor_operation_input_alt).toString(),
				activity.getText(R.string.texteditor_operation_input_ctrl).toString(),
				activity.getText(R.string.texteditor_operation_input_tab).toString(),
				activity.getText(R.string.texteditor_operation_input_shift_tab).toString(),
				activity.getText(R.string.texteditor_operation_input_move_up).toString(),
				activity.getText(R.string.texteditor_operation_input_move_down).toString(),
				activity.getText(R.string.texteditor_operation_input_move_left).toString(),
				activity.getText(R.string.texteditor_operation_input_move_right).toString(),
				activity.getText(R.string.texteditor_operation_input_move_page_up).toString(),
				activity.getText(R.string.texteditor_operation_input_move_page_down).toString(),
				activity.getText(R.string.texteditor_operation_input_move_home).toString(),
				activity.getText(R.string.texteditor_operation_input_move_end).toString(),
				activity.getText(R.string.texteditor_operation_input_move_ctrl_Left).toString(),
				activity.getText(R.string.texteditor_operation_input_move_ctrl_right).toString(),
				activity.getText(R.string.texteditor_operation_input_move_alt_up).toString(),
				activity.getText(R.string.texteditor_operation_input_move_alt_down).toString(),
				activity.getText(R.string.texteditor_operation_input_move_alt_Left).toString(),
				activity.getText(R.string.texteditor_operation_input_move_alt_right).toString(),
								};
		// The intent keeps the two arrays under separate keys, so nothing but their order links an
		// id to its name.
		i.putExtra("com.veltebex.android.neofilerfree.GestureIDs", IDS);
		i.putExtra("com.veltebex.android.neofilerfree.GestureNames", NAMES);
		// OtherEditClickListener and SettingsEditClickListener also use request code 120. The code
		// on its own therefore cannot tell which list was opened.
		activity.startActivityForResult(i, 120);
	}
}
