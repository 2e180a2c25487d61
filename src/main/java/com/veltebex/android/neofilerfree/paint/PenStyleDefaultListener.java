/*
 * Click handler that asks the pen style screen to show its pen kind dialog; showPenKindDialog does
 * all the work.
 */
package com.veltebex.android.neofilerfree.paint;

import android.view.View;

final class PenStyleDefaultListener implements View.OnClickListener
{
	final PaintPenStyleSettingsActivity activity;

	PenStyleDefaultListener(PaintPenStyleSettingsActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.showPenKindDialog();
	}
}
