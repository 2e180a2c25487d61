/*
 * Cancel button of the image style screen: it finishes with RESULT_CANCELED and never calls
 * saveSettings, so choices made on the screen are not stored.
 */
package com.veltebex.android.neofilerfree.paint;

import android.app.Activity;
import android.view.View;

final class ImageSettingsCancelListener implements View.OnClickListener
{
	final PaintImageStyleSettingsActivity activity;


	ImageSettingsCancelListener(PaintImageStyleSettingsActivity mainActivity)
	{
		activity = mainActivity;
	}


	@Override
	public final void onClick(View view)
	{
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
