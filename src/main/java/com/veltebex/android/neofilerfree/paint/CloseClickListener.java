/*
 * Dialog button handler that finishes the PaintActivity whichever button was pressed, without
 * saving and without setting a result.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;

final class CloseClickListener implements DialogInterface.OnClickListener
{
	final PaintActivity activity;

	CloseClickListener(PaintActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
