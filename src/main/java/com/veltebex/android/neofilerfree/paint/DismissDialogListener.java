/*
 * Dialog button handler for the image style settings screen whose click does nothing, so the alert
 * just closes.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{
	final PaintImageStyleSettingsActivity activity;


	DismissDialogListener(PaintImageStyleSettingsActivity mainActivity)
	{
		activity = mainActivity;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
