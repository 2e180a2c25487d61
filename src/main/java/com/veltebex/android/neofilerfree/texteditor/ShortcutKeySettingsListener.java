package com.veltebex.android.neofilerfree.texteditor;

import android.content.Intent;
import android.view.View;

import com.veltebex.android.neofilerfree.R;

/**
 * Opens the list screen for the settings group's shortcut actions.
 */
final class ShortcutKeySettingsListener implements View.OnClickListener {

	final TextEditorShortcutKeySettingsActivity activity;

	ShortcutKeySettingsListener(final TextEditorShortcutKeySettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {

		final Intent intent = new Intent(this.activity.getApplication(), TextEditorShortcutKeySettingsListActivity.class);
		intent.putExtra("com.veltebex.android.neofilerfree.ShortcutKeyListTitle", this.activity.getText(R.string.texteditor_operation_settings).toString());
		// The list gets this group's items along with the shared keyMap, so it can display the
		// current bindings.
		intent.putExtra("com.veltebex.android.neofilerfree.ShortcutKeyValues", this.activity.settingsMenuItems);
		intent.putExtra("com.veltebex.android.neofilerfree.ShortcutKeyValuesHash", this.activity.keyMap);
		// Request code 106 identifies the settings group. The codes are not consecutive (100 to
		// 103, 106, 109), and each must stay distinct.
		this.activity.startActivityForResult(intent, 106);
	}

}
