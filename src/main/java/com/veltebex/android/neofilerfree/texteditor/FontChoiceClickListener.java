/*
 * Handles a pick in the editor settings font dialog. For indexes 0 to 4 it passes the index to
 * setFontStyle, reapplies the typeface, shows the matching fontList entry in the font label and
 * invalidates the layout. Any other index opens the app's file chooser to pick a font file. That
 * answer reaches the settings activity's onActivityResult under request code 20.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Environment;

import com.veltebex.android.neofilerfree.FileChooserActivity;
import com.veltebex.android.neofilerfree.R;

import java.io.File;

/**
 * TextEditorのフォント種類（ビルトインまたは外部ファイル）を変更する。
 * 
 */
final class FontChoiceClickListener implements DialogInterface.OnClickListener {
	FontChoiceClickListener(TextEditorViewSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed first and any failure from doing so is swallowed, so the chosen
		// font is still applied.
		try {
			dialog.dismiss();
		} catch (Throwable e) {}
		// The dialog index serves as both the style number and the fontList index; for example,
		// picking 2 sets style 2 and shows fontList[2], so the list order must match the style
		// numbers.
		switch (which) {
		case 0:
			// DEFAULT
			activity.editView.setFontStyle(0);
			activity.editView.applyTypeface();
			activity.fontPathTextView.setText(activity.fontList[0]);
			activity.editView.invalidateLayout();

			break;
		case 1:
			// DEFAULT_BOLD
			activity.editView.setFontStyle(1);
			activity.editView.applyTypeface();
			activity.fontPathTextView.setText(activity.fontList[1]);
			activity.editView.invalidateLayout();

			break;
		case 2:
			// MONOSPACE
			activity.editView.setFontStyle(2);
			activity.editView.applyTypeface();
			activity.fontPathTextView.setText(activity.fontList[2]);
			activity.editView.invalidateLayout();

			break;
		case 3:
			// SANS_SERIF
			activity.editView.setFontStyle(3);
			activity.editView.applyTypeface();
			activity.fontPathTextView.setText(activity.fontList[3]);
			activity.editView.invalidateLayout();

			break;
		case 4:
			// SERIF
			activity.editView.setFontStyle(4);
			activity.editView.applyTypeface();
			activity.fontPathTextView.setText(activity.fontList[4]);
			activity.editView.invalidateLayout();

			break;
		// Every index above 4 only opens the chooser; the font does not change until a result
		// returns.
		default:
			// 外部ファイル。


			Resources resources = activity.getResources();
			
			Intent intent = new Intent(activity.getApplication(), FileChooserActivity.class);
			intent.putExtra("com.veltebex.android.neofilerfree.FileChooserTitle", activity.getText(R.string.texteditor_settings_font_chooser_title).toString());

			// With no font path set yet, the chooser starts at the external storage root.
			String fontFilePath = activity.editView.getFontPath();

			if (fontFilePath != null) {
				File fontFile = new File(fontFilePath);

				// getParentFile returns null for a bare file name.
				File fontFileDir = fontFile.getParentFile();

				// A font folder that is missing or no longer exists falls back to external storage, so the
				// chooser always opens on a real directory.
				if (fontFileDir != null && fontFileDir.exists()) {
					intent.putExtra("com.veltebex.android.neofilerfree.FileChooserDirPath", fontFileDir.getAbsolutePath());
				} else {
					intent.putExtra("com.veltebex.android.neofilerfree.FileChooserDirPath", Environment.getExternalStorageDirectory().getAbsolutePath());
				}
			} else {
				intent.putExtra("com.veltebex.android.neofilerfree.FileChooserDirPath", Environment.getExternalStorageDirectory().getAbsolutePath());
			}

			// The chooser's left button is labelled as a cancel button.
			intent.putExtra("com.veltebex.android.neofilerfree.FileChooserLeftButtonTitle", activity.getText(R.string.dialog_cancel_navibutton).toString());

			// The extension filter comes from the supported font extension array resource.
			intent.putExtra("com.veltebex.android.neofilerfree.FileChooserFileExtensionFilters", resources.getStringArray(R.array.common_supported_font_extension_list));

			// Request code 20 tells this font pick apart from other results the settings activity
			// receives.
			activity.startActivityForResult(intent, 20);
		}
	}

	final TextEditorViewSettingsActivity activity;
}
