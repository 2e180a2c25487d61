/*
 * Opens FileChooserActivity so the user can pick an image on the image style screen, and the
 * answer returns under request code 21. It passes a title, a Cancel label for the left button and
 * the supported image extension list as filters.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Environment;
import android.view.View;

import com.veltebex.android.neofilerfree.FileChooserActivity;
import com.veltebex.android.neofilerfree.R;

final class ImageChooserClickListener implements View.OnClickListener
{
	final PaintImageStyleSettingsActivity activity;


	ImageChooserClickListener(PaintImageStyleSettingsActivity mainActivity)
	{
		activity = mainActivity;
	}


	@Override
	public final void onClick(View v)
	{
		Resources res = activity.getResources();

		Intent i = new Intent(activity.getApplication(), FileChooserActivity.class);
		i.putExtra("com.veltebex.android.neofilerfree.FileChooserTitle",
			activity.getText(R.string.paint_choose_image_title).toString());

		// The chooser starts in lastImageDir only when that field is set and the folder still
		// exists. Otherwise, for example after the folder was deleted, it starts at the external
		// storage root.
		if(activity.lastImageDir != null)
		{
			if(activity.lastImageDir.exists())
			{
				i.putExtra("com.veltebex.android.neofilerfree.FileChooserDirPath",
					activity.lastImageDir.getAbsolutePath());
			}
			else
			{
				i.putExtra("com.veltebex.android.neofilerfree.FileChooserDirPath",
					Environment.getExternalStorageDirectory().getAbsolutePath());
			}
		}
		else
		{
			i.putExtra("com.veltebex.android.neofilerfree.FileChooserDirPath",
				Environment.getExternalStorageDirectory().getAbsolutePath());
		}

		i.putExtra("com.veltebex.android.neofilerfree.FileChooserLeftButtonTitle",
			activity.getText(R.string.dialog_cancel_navibutton).toString());

		i.putExtra("com.veltebex.android.neofilerfree.FileChooserFileExtensionFilters",
			res.getStringArray(R.array.supported_image_extension_list));

		activity.startActivityForResult(i, 21);
	}
}
