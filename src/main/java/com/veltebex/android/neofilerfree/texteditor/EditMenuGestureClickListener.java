/*
 * Button handler on the gesture settings screen that opens GestureListActivity for the editor's
 * edit operations. It builds an intent holding a list title, the activity's configPath and two
 * parallel string arrays. The first array holds gesture ids read from activity.gestureSettings and
 * the second holds display names from string resources, paired by index. The result comes back to
 * the settings activity under request code 120, the same code the file, search and tools listeners
 * use.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Intent;
import android.view.View;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.GestureListActivity;

final class EditMenuGestureClickListener implements View.OnClickListener 
{
	final TextEditorGestureSettingsActivity activity;
	
	EditMenuGestureClickListener(TextEditorGestureSettingsActivity a) {
		activity = a;
	}
	
	public final void onClick(View v) {
		// The intent names GestureListActivity explicitly and is built from the application
		// context.
		Intent intent = new Intent(activity.getApplication(), GestureListActivity.class);
		
		intent.putExtra("com.veltebex.android.neofilerfree.GestureListTitle", activity.getText(R.string.texteditor_operation_edit).toString());
		intent.putExtra("com.veltebex.android.neofilerfree.GestureConfigPath", activity.configPath);
		
		// Twenty ids in a fixed order, where position i must describe the same operation as
		// position i in names; adding, removing or reordering an entry needs the same change in
		// both arrays.
		String[] ids = {
				activity.gestureSettings.editMenu,
				activity.gestureSettings.editUndo,
				activity.gestureSettings.editRedo,
				activity.gestureSettings.editSelectMode,
				activity.gestureSettings.editCut,
				activity.gestureSettings.editCopy,
				activity.gestureSettings.editPaste,
				activity.gestureSettings.editDelete,
				activity.gestureSettings.editSelectAll,
				activity.gestureSettings.editJumpToLine,
				activity.gestureSettings.editSendText,
				activity.gestureSettings.editSendAllText,
				activity.gestureSettings.editSendSelectedText,
				activity.gestureSettings.editRegisterText,
				activity.gestureSettings.editSelect,
				activity.gestureSettings.editSelectWord,
				activity.gestureSettings.editSelectLine,
				activity.gestureSettings.editSelectedRangeInfo,
				activity.gestureSettings.editImeLock,
				activity.gestureSettings.editInputMethod
			};
		
		// Labels are resolved here with getText(...).toString(), so plain strings in the current
		// locale travel in the intent.
		String[] names = {
				activity.getText(R.string.texteditor_operation_edit_menu).toString(),
				activity.getText(R.string.texteditor_operation_edit_undo).toString(),
				activity.getText(R.string.texteditor_operation_edit_redo).toString(),
				activity.getText(R.string.texteditor_operation_edit_select_mode).toString(),
				activity.getText(R.string.texteditor_operation_edit_cut).toString(),
				activity.getText(R.string.texteditor_operation_edit_copy).toString(),
				activity.getText(R.string.texteditor_operation_edit_paste).toString(),
				activity.getText(R.string.texteditor_operation_edit_delete).toString(),
				activity.getText(R.string.texteditor_operation_edit_select_all).toString(),
				activity.getText(R.string.texteditor_operation_edit_jump_to_line).toString(),
				activity.getText(R.string.texteditor_operation_edit_send_text).toString(),
				activity.getText(R.string.texteditor_operation_edit_send_all_text).toString(),
				activity.getText(R.string.texteditor_operation_edit_send_selected_text).toString(),
				activity.getText(R.string.texteditor_operation_edit_register_text).toString(),
				activity.getText(R.string.texteditor_operation_edit_select).toString(),
				activity.getText(R.string.texteditor_operation_edit_select_word).toString(),
				activity.getText(R.string.texteditor_operation_edit_select_line).toString(),
				activity.getText(R.string.texteditor_operation_edit_selected_range_info).toString(),
				activity.getText(R.string.texteditor_operation_edit_ime_lock).toString(),
				activity.getText(R.string.texteditor_operation_edit_input_method).toString()
			};
		
		// Both arrays go in as String[] extras under separate keys and are paired by position, so
		// their lengths must match (20 each here).
		intent.putExtra("com.veltebex.android.neofilerfree.GestureIDs", ids);
		intent.putExtra("com.veltebex.android.neofilerfree.GestureNames", names);
		// Because all four gesture menu listeners share request code 120, the code alone does not
		// say which operation list was shown.
		activity.startActivityForResult(intent, 120);
	}
}
