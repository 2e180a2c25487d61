/*
 * Button handler that opens DirectoryChooserActivity so the user can pick the editor's home
 * folder, with the title and the cancel and done labels taken from string resources. The chosen
 * result returns to the main settings activity under request code 100.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.veltebex.android.neofilerfree.DirectoryChooserActivity;
import com.veltebex.android.neofilerfree.R;

import java.io.File;

final class HomeFolderClickListener implements View.OnClickListener {
	final TextEditorMainSettingsActivity activity;
	
	HomeFolderClickListener(TextEditorMainSettingsActivity a) {
		activity = a;
	}
	
	public final void onClick(View v) {
		Intent intent = new Intent(activity.getApplication(), DirectoryChooserActivity.class);
		// The chooser starts at the saved home folder only when that path exists; otherwise it
		// starts at the external storage root. homeFolderPath must be non-null, since new
		// File(null) throws NullPointerException.
		if (new File(activity.homeFolderPath).exists()) {
			intent.putExtra("com.veltebex.android.neofilerfree.DirChooserDirPath", activity.homeFolderPath);
		} else {
			intent.putExtra("com.veltebex.android.neofilerfree.DirChooserDirPath", Environment.getExternalStorageDirectory().getAbsolutePath());
		}
		intent.putExtra("com.veltebex.android.neofilerfree.DirChooserTitle",
				activity.getText(R.string.texteditor_settings_home_folder).toString());
		intent.putExtra("com.veltebex.android.neofilerfree.DirChooserLeftButtonTitle",
				activity.getText(R.string.dialog_cancel_navibutton).toString());
		intent.putExtra("com.veltebex.android.neofilerfree.DirChooserRightButtonTitle",
				activity.getText(R.string.dialog_done).toString());
		activity.startActivityForResult(intent, 100);
	}
}
