/*
 * Cancel button of the pen style screen: it finishes with RESULT_CANCELED and never calls
 * saveSettings, so edits made on the screen are not stored.
 */
package com.veltebex.android.neofilerfree.paint;

import android.app.Activity;
import android.view.View;

final class PenStyleCancelListener implements View.OnClickListener
{
	final PaintPenStyleSettingsActivity activity;

	PenStyleCancelListener(PaintPenStyleSettingsActivity mainActivity)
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
