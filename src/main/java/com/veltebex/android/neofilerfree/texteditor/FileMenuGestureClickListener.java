/*
 * Button handler on the gesture settings screen that opens GestureListActivity for the editor's
 * file operations. It sends a title, the activity's configPath, and two parallel arrays: gesture
 * ids from activity.gestureSettings and their display names from string resources, paired by
 * index. The result returns to the settings activity under request code 120, which the other
 * gesture menu listeners share.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Intent;
import android.view.View;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.GestureListActivity;

final class FileMenuGestureClickListener implements View.OnClickListener 
{
	final TextEditorGestureSettingsActivity activity;
	
	FileMenuGestureClickListener(TextEditorGestureSettingsActivity a) {
		activity = a;
	}
	
	public final void onClick(View v) {
		Intent intent = new Intent(activity.getApplication(), GestureListActivity.class);
		
		intent.putExtra("com.veltebex.android.neofilerfree.GestureListTitle", activity.getText(R.string.texteditor_operation_file).toString());
		intent.putExtra("com.veltebex.android.neofilerfree.GestureConfigPath", activity.configPath);
		
		// Thirteen ids whose order must match names entry for entry; a new file operation needs an
		// id here and a label at the same position below.
		String[] ids = {
				activity.gestureSettings.fileMenu,
				activity.gestureSettings.fileNew,
				activity.gestureSettings.fileOpen,
				activity.gestureSettings.fileOpenFile,
				activity.gestureSettings.fileOpenBookmarks,
				activity.gestureSettings.fileOpenHistories,
				activity.gestureSettings.fileReopen,
				activity.gestureSettings.fileSave,
				activity.gestureSettings.fileSaveAs,
				activity.gestureSettings.fileSend,
				activity.gestureSettings.fileAddBookmark,
				activity.gestureSettings.fileCreateShortcut,
				activity.gestureSettings.fileProperty
			};
		
		// Labels are resolved to plain strings now, so the list screen receives them already in
		// the current locale.
		String[] names = {
				activity.getText(R.string.texteditor_operation_file_menu).toString(),
				activity.getText(R.string.texteditor_operation_file_new).toString(),
				activity.getText(R.string.texteditor_operation_file_open).toString(),
				activity.getText(R.string.texteditor_operation_file_open_file).toString(),
				activity.getText(R.string.texteditor_operation_file_open_bookmarks).toString(),
				activity.getText(R.string.texteditor_operation_file_open_histories).toString(),
				activity.getText(R.string.texteditor_operation_file_reopen).toString(),
				activity.getText(R.string.texteditor_operation_file_save).toString(),
				activity.getText(R.string.texteditor_operation_file_save_as).toString(),
				activity.getText(R.string.texteditor_operation_file_send).toString(),
				activity.getText(R.string.texteditor_operation_file_add_bookmark).toString(),
				activity.getText(R.string.texteditor_operation_file_create_shortcut).toString(),
				activity.getText(R.string.texteditor_operation_file_property).toString()
			};
		
		intent.putExtra("com.veltebex.android.neofilerfree.GestureIDs", ids);
		intent.putExtra("com.veltebex.android.neofilerfree.GestureNames", names);
		// Request code 120 does not identify this list apart from the edit, search and tools
		// lists.
		activity.startActivityForResult(intent, 120);
	}
}
