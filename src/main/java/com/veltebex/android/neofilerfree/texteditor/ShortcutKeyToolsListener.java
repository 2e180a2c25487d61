package com.veltebex.android.neofilerfree.texteditor;

import android.content.Intent;
import android.view.View;

import com.veltebex.android.neofilerfree.R;

/**
 * Opens the list screen for the tools group's shortcut actions.
 */
final class ShortcutKeyToolsListener implements View.OnClickListener {

	final TextEditorShortcutKeySettingsActivity activity;

	ShortcutKeyToolsListener(final TextEditorShortcutKeySettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {

		final Intent intent = new Intent(this.activity.getApplication(), TextEditorShortcutKeySettingsListActivity.class);
		intent.putExtra("com.veltebex.android.neofilerfree.ShortcutKeyListTitle", this.activity.getText(R.string.texteditor_operation_tools).toString());
		// The list gets this group's items along with the shared keyMap, so it can display the
		// current bindings.
		intent.putExtra("com.veltebex.android.neofilerfree.ShortcutKeyValues", this.activity.toolsMenuItems);
		intent.putExtra("com.veltebex.android.neofilerfree.ShortcutKeyValuesHash", this.activity.keyMap);
		// Request code 103 tells the result handler that the tools group is returning. The codes
		// of the groups must stay distinct.
		this.activity.startActivityForResult(intent, 103);
	}

}
