/*
 * Dialog button handler that leaves the paint screen without saving: it sets RESULT_CANCELED so
 * the caller sees no saved file, then finishes.
 */
package com.veltebex.android.neofilerfree.paint;

import android.app.Activity;
import android.content.DialogInterface;

final class DiscardClickListener implements DialogInterface.OnClickListener
{
	final PaintActivity activity;

	DiscardClickListener(PaintActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
