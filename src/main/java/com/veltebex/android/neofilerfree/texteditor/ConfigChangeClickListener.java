/*
 * Launches the gesture file chooser under request code 100 and waits for its result.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Intent;
import android.view.View;

import com.veltebex.android.ui.GestureFileChooserActivity;

import java.io.File;

final class ConfigChangeClickListener implements View.OnClickListener {
	final TextEditorGestureSettingsActivity activity;
	
	ConfigChangeClickListener(TextEditorGestureSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		Intent i = new Intent(activity.getApplication(), GestureFileChooserActivity.class);
		// When a config path is already set, the chooser is given that file's parent directory.
		// When the path is null, no directory extra is added.
		if(activity.configPath != null) {
			i.putExtra("com.veltebex.android.neofilerfree.GestureFileChooserDirPath", new File(activity.configPath).getParentFile().getAbsolutePath());
		}
		activity.startActivityForResult(i, 100);
	}
}
