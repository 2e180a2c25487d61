/*
 * OK handler for the no-image error dialog. It does nothing, so the dialog closes and the image
 * settings screen stays open.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;

final class NoImageDialogListener implements DialogInterface.OnClickListener
{
	final ImageSettingsOkListener owner;


	NoImageDialogListener(ImageSettingsOkListener okListener)
	{
		owner = okListener;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
