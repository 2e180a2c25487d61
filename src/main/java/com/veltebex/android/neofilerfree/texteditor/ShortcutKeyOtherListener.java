package com.veltebex.android.neofilerfree.texteditor;

import android.content.Intent;
import android.view.View;

import com.veltebex.android.neofilerfree.R;

/**
 * Opens the list screen for the ungrouped actions, such as the menu, help and exit entries.
 */
final class ShortcutKeyOtherListener implements View.OnClickListener {

	final TextEditorShortcutKeySettingsActivity activity;

	ShortcutKeyOtherListener(final TextEditorShortcutKeySettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {

		final Intent intent = new Intent(this.activity.getApplication(), TextEditorShortcutKeySettingsListActivity.class);
		intent.putExtra("com.veltebex.android.neofilerfree.ShortcutKeyListTitle", this.activity.getText(R.string.texteditor_operation_other).toString());
		// This group is filled from mainMenuItems, under the title for other operations.
		intent.putExtra("com.veltebex.android.neofilerfree.ShortcutKeyValues", this.activity.mainMenuItems);
		intent.putExtra("com.veltebex.android.neofilerfree.ShortcutKeyValuesHash", this.activity.keyMap);
		// Request code 109 tells the result handler that this group is returning. The codes of the
		// groups must stay distinct.
		this.activity.startActivityForResult(intent, 109);
	}

}
