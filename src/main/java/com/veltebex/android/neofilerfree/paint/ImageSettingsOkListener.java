/*
 * OK button of the image style screen. If no image has been chosen, it shows a non-cancelable
 * error dialog and the screen stays open. Otherwise it saves the settings and returns RESULT_OK
 * with the preview's image width, its height and the image path.
 */
package com.veltebex.android.neofilerfree.paint;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.veltebex.android.neofilerfree.R;

final class ImageSettingsOkListener implements View.OnClickListener
{
	final PaintImageStyleSettingsActivity settingsActivity;


	ImageSettingsOkListener(PaintImageStyleSettingsActivity ownerActivity)
	{
		settingsActivity = ownerActivity;
	}


	@Override
	public final void onClick(View v)
	{
		if(settingsActivity.imagePath == null)
		{
			AlertDialog dialog = new AlertDialog.Builder(settingsActivity)
				.setTitle(R.string.error_dialog_title)
				.setMessage(R.string.paint_image_no_image_selected)
				.setPositiveButton(R.string.dialog_ok, new NoImageDialogListener(this))
				.setIcon(android.R.drawable.ic_dialog_alert)
				.create();
			dialog.setCancelable(false);
			dialog.show();

			return;
		}


		// saveSettings runs only after the image check passes, so pressing OK with no image stores
		// nothing.
		settingsActivity.saveSettings();


		Intent result = new Intent();

		result.putExtra("com.veltebex.android.neofilerfree.ImageWidth",
			settingsActivity.previewView.getImageWidth());

		result.putExtra("com.veltebex.android.neofilerfree.ImageHeight",
			settingsActivity.previewView.getImageHeight());

		result.putExtra("com.veltebex.android.neofilerfree.ImagePath",
			settingsActivity.imagePath);

		settingsActivity.setResult(Activity.RESULT_OK, result);
		settingsActivity.finish();
	}
}
