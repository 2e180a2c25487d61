/*
 * Launches FileChooserActivity so the user can pick an image for the shortcut icon. The chooser
 * starts in the activity's folder and is given the supported image extension list as its file
 * filter.
 */
package com.veltebex.android.neofilerfree;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

final class ShortcutImageChooserListener implements View.OnClickListener {
	final ShortcutCreateActivity activity;
	
	private final Resources r;
	
	ShortcutImageChooserListener(ShortcutCreateActivity activity, Resources r)
	{
		this.activity = activity;
		this.r = r;
	}
	
	@Override
	final public void onClick(View v) {
		Intent intent = new Intent(activity.getApplication(), FileChooserActivity.class);
		intent.putExtra("com.veltebex.android.neofilerfree.FileChooserTitle",
				activity.getText(R.string.shortcut_choose_image_title).toString());
		intent.putExtra("com.veltebex.android.neofilerfree.FileChooserDirPath", activity.folderPath);
		intent.putExtra("com.veltebex.android.neofilerfree.FileChooserLeftButtonTitle",
				activity.getText(R.string.dialog_cancel_navibutton).toString());
		intent.putExtra("com.veltebex.android.neofilerfree.FileChooserFileExtensionFilters", 
				r.getStringArray(R.array.supported_image_extension_list));
		// The chooser's result is delivered back to the activity's onActivityResult with request
		// code 100.
		activity.startActivityForResult(intent, 100);
	}
}
