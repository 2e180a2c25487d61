/*
 * Button handler on the gesture settings screen that opens GestureListActivity for the editor's
 * tools operations. It packs a title, the activity's configPath and two parallel arrays into the
 * intent: gesture ids from activity.gestureSettings and display names from string resources,
 * matched by position. The list activity's result returns to the settings activity under request
 * code 120, the code the edit, file and search listeners also use.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Intent;
import android.view.View;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.GestureListActivity;

final class ToolsMenuGestureClickListener implements View.OnClickListener 
{
	final TextEditorGestureSettingsActivity activity;
	
	ToolsMenuGestureClickListener(TextEditorGestureSettingsActivity a) {
		activity = a;
	}
	
	public final void onClick(View v) {
		// The intent targets GestureListActivity directly and is built from the application
		// context.
		Intent intent = new Intent(activity.getApplication(), GestureListActivity.class);
		
		intent.putExtra("com.veltebex.android.neofilerfree.GestureListTitle", activity.getText(R.string.texteditor_operation_tools).toString());
		intent.putExtra("com.veltebex.android.neofilerfree.GestureConfigPath", activity.configPath);
		
		// Fifteen ids in a fixed order, where entry i must be the operation labelled by entry i of
		// names. A new tool, or a reordering, needs the same change in both arrays, or the list
		// will show one operation's label next to another operation's gesture.
		String[] ids = {
				activity.gestureSettings.toolsMenu,
				activity.gestureSettings.toolsCursorButtons,
				activity.gestureSettings.toolsInsertTab,
				activity.gestureSettings.toolsInsertText,
				activity.gestureSettings.toolsInsertDate,
				activity.gestureSettings.toolsInsertTime,
				activity.gestureSettings.toolsToLowercase,
				activity.gestureSettings.toolsToUppercase,
				activity.gestureSettings.toolsToHalfWidth,
				activity.gestureSettings.toolsToFullWidth,
				activity.gestureSettings.toolsJapaneseTextConversion,
				activity.gestureSettings.toolsJapaneseHalfKanaToFullKana,
				activity.gestureSettings.toolsJapaneseFullKanaToHalfKana,
				activity.gestureSettings.toolsJapaneseFullKanaToFullHira,
				activity.gestureSettings.toolsJapaneseFullHiraToFullKana
			};
		
		// Labels are turned into plain strings here, so the intent carries text already resolved
		// for the current locale.
		String[] names = {
				activity.getText(R.string.texteditor_operation_tools_menu).toString(),
				activity.getText(R.string.texteditor_operation_tools_cursor_buttons).toString(),
				activity.getText(R.string.texteditor_operation_tools_insert_tab).toString(),
				activity.getText(R.string.texteditor_operation_tools_insert_text).toString(),
				activity.getText(R.string.texteditor_operation_tools_insert_date).toString(),
				activity.getText(R.string.texteditor_operation_tools_insert_time).toString(),
				activity.getText(R.string.texteditor_operation_tools_to_lowercase).toString(),
				activity.getText(R.string.texteditor_operation_tools_to_uppercase).toString(),
				activity.getText(R.string.texteditor_operation_tools_to_half_width).toString(),
				activity.getText(R.string.texteditor_operation_tools_to_full_width).toString(),
				activity.getText(R.string.texteditor_operation_tools_japanese_text_conversion).toString(),
				activity.getText(R.string.texteditor_operation_tools_japanese_text_conversion_half_kana_to_full_kana).toString(),
				activity.getText(R.string.texteditor_operation_tools_japanese_text_conversion_full_kana_to_half_kana).toString(),
				activity.getText(R.string.texteditor_operation_tools_japanese_text_conversion_full_kana_to_full_hira).toString(),
				activity.getText(R.string.texteditor_operation_tools_japanese_text_conversion_full_hira_to_full_kana).toString()
			};
		
		// The receiver pairs ids and names by index, so both arrays must keep the same length, 15
		// here.
		intent.putExtra("com.veltebex.android.neofilerfree.GestureIDs", ids);
		intent.putExtra("com.veltebex.android.neofilerfree.GestureNames", names);
		// Request code 120 is shared with the other gesture lists, so the result alone does not
		// identify this list.
		activity.startActivityForResult(intent, 120);
	}
}
