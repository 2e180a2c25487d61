/*
 * Button handler on the gesture settings screen that opens GestureListActivity for the search and
 * replace operations. It passes a title, the activity's configPath and two parallel arrays,
 * gesture ids from activity.gestureSettings and display names from string resources, paired by
 * index. The result returns under request code 120, shared with the other gesture menu listeners.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Intent;
import android.view.View;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.GestureListActivity;

final class SearchMenuGestureClickListener implements View.OnClickListener 
{
	final TextEditorGestureSettingsActivity activity;
	
	SearchMenuGestureClickListener(TextEditorGestureSettingsActivity a) {
		activity = a;
	}
	
	public final void onClick(View v) {
		Intent intent = new Intent(activity.getApplication(), GestureListActivity.class);
		
		intent.putExtra("com.veltebex.android.neofilerfree.GestureListTitle", activity.getText(R.string.texteditor_operation_search).toString());
		intent.putExtra("com.veltebex.android.neofilerfree.GestureConfigPath", activity.configPath);
		
		// Seven ids whose order must match names position for position.
		String[] ids = {
				activity.gestureSettings.searchMenu,
				activity.gestureSettings.searchSearch,
				activity.gestureSettings.searchPrev,
				activity.gestureSettings.searchNext,
				activity.gestureSettings.searchReplacePrev,
				activity.gestureSettings.searchReplaceNext,
				activity.gestureSettings.searchReplaceAll
			};
		
		// The second label reuses texteditor_operation_search, the same resource as the list title
		// above.
		String[] names = {
				activity.getText(R.string.texteditor_operation_search_menu).toString(),
				activity.getText(R.string.texteditor_operation_search).toString(),
				activity.getText(R.string.texteditor_operation_search_prev).toString(),
				activity.getText(R.string.texteditor_operation_search_next).toString(),
				activity.getText(R.string.texteditor_operation_search_replace_prev).toString(),
				activity.getText(R.string.texteditor_operation_search_replace_next).toString(),
				activity.getText(R.string.texteditor_operation_search_replace_all).toString()
			};
		
		intent.putExtra("com.veltebex.android.neofilerfree.GestureIDs", ids);
		intent.putExtra("com.veltebex.android.neofilerfree.GestureNames", names);
		// The same request code as the edit, file and tools lists, so the code does not tell which
		// list was shown.
		activity.startActivityForResult(intent, 120);
	}
}
