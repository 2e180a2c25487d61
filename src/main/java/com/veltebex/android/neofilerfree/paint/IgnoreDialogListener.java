/*
 * Dialog button handler for the image style settings screen that does nothing on click, so the
 * alert just closes.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;

final class IgnoreDialogListener implements DialogInterface.OnClickListener
{
	final PaintImageStyleSettingsActivity activity;

	IgnoreDialogListener(PaintImageStyleSettingsActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
