/*
 * Opens the settings that fit the paint view's current mode. Mode 0 starts the pen style screen
 * under request code 104, mode 3 starts the image style screen under 110, and mode 2 shows app
 * dialog 4 instead. Mode 1 and unknown modes do nothing.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.Intent;
import android.view.View;

final class ToolSettingsClickListener implements View.OnClickListener
{
	final PaintActivity activity;

	ToolSettingsClickListener(PaintActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public final void onClick(View view)
	{
		switch(activity.paintView.getMode())
		{
		case 0:
			Intent penStyleIntent = new Intent(
				activity.getApplication(),
				PaintPenStyleSettingsActivity.class);
			activity.startActivityForResult(penStyleIntent, 104);
			break;

		case 2:
			activity.showAppDialog(4);
			break;

		case 3:
			Intent imageToolIntent = new Intent(
				activity.getApplication(),
				PaintImageStyleSettingsActivity.class);
			activity.startActivityForResult(imageToolIntent, 110);
			break;

		case 1:
		default:
			break;
		}
	}
}
