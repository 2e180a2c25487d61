/*
 * Handles a pick in the font list dialog. Picks 0 to 4 are built-in typefaces and are applied at
 * once through applyFontIndex. Any other pick starts FileChooserActivity with request code 21 to
 * choose a font file. That chooser gets a title, a cancel button label and the supported font
 * extensions as filters. It opens in the folder of the current fontPath when that folder exists,
 * and in external storage otherwise.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Environment;

import com.veltebex.android.neofilerfree.FileChooserActivity;
import com.veltebex.android.neofilerfree.R;

import java.io.File;

final class FontChooserClickListener implements DialogInterface.OnClickListener {

	final PaintTextStyleSettingsActivity activity;

	FontChooserClickListener(PaintTextStyleSettingsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed before either branch, so the list closes whether a typeface is
		// applied or the file chooser starts.
		dialog.dismiss();
		switch (which) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			// These indices match the five rows that FontListAdapter draws in built-in typefaces.
			activity.applyFontIndex(which);
			break;
		default:
			// Select a font from external file
			Resources res = activity.getResources();
			File dir = null;

			Intent intent = new Intent(activity.getApplication(),
					FileChooserActivity.class);
			intent.putExtra("com.veltebex.android.neofilerfree.FileChooserTitle",
					activity.getText(R.string.texteditor_settings_font_chooser_title)
							.toString());

			if (activity.fontPath != null) {
				File file = new File(activity.fontPath);
				// A bare file name has no parent, so a null parent falls back to external
				// storage below.
				dir = file.getParentFile();
				// Example: a fontPath of /sdcard/fonts/a.ttf whose folder still exists opens the
				// chooser in /sdcard/fonts. If that folder was deleted, the chooser opens in
				// external storage.
				if (dir != null && dir.exists()) {
					intent.putExtra("com.veltebex.android.neofilerfree.FileChooserDirPath", dir
							.getAbsolutePath());
				} else {
					intent.putExtra("com.veltebex.android.neofilerfree.FileChooserDirPath",
							Environment.getExternalStorageDirectory()
									.getAbsolutePath());
				}
			} else {
				intent.putExtra("com.veltebex.android.neofilerfree.FileChooserDirPath",
						Environment.getExternalStorageDirectory()
								.getAbsolutePath());
			}

			intent.putExtra("com.veltebex.android.neofilerfree.FileChooserLeftButtonTitle",
					activity.getText(R.string.dialog_cancel_navibutton)
							.toString());

			intent.putExtra("com.veltebex.android.neofilerfree.FileChooserFileExtensionFilters",
					res.getStringArray(R.array.common_supported_font_extension_list));

			activity.startActivityForResult(intent, 21);
			break;
		}
	}
}
