package com.veltebex.android.neofilerfree.texteditor;

import android.content.Intent;
import android.view.View;

import com.veltebex.android.neofilerfree.R;

/**
 * Opens the list screen for the search group's shortcut actions.
 */
final class ShortcutKeySearchListener implements View.OnClickListener {

	final TextEditorShortcutKeySettingsActivity activity;

	ShortcutKeySearchListener(final TextEditorShortcutKeySettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {

		final Intent intent = new Intent(this.activity.getApplication(), TextEditorShortcutKeySettingsListActivity.class);
		intent.putExtra("com.veltebex.android.neofilerfree.ShortcutKeyListTitle", this.activity.getText(R.string.texteditor_operation_search).toString());
		// The list gets this group's items along with the shared keyMap, so it can display the
		// current bindings.
		intent.putExtra("com.veltebex.android.neofilerfree.ShortcutKeyValues", this.activity.searchMenuItems);
		intent.putExtra("com.veltebex.android.neofilerfree.ShortcutKeyValuesHash", this.activity.keyMap);
		// Request code 102 tells the result handler that the search group is returning. The codes
		// of the groups must stay distinct.
		this.activity.startActivityForResult(intent, 102);
	}

}
