/*
 * OK button of the pen style screen: saveSettings stores the edits first, then the screen finishes
 * with RESULT_OK and an empty intent, so the result carries no extras.
 */
package com.veltebex.android.neofilerfree.paint;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class PenStyleOkListener implements View.OnClickListener
{
	final PaintPenStyleSettingsActivity activity;


	PenStyleOkListener(PaintPenStyleSettingsActivity mainActivity)
	{
		activity = mainActivity;
	}


	@Override
	public final void onClick(View view)
	{
		activity.saveSettings();


		Intent result = new Intent();

		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}
}
