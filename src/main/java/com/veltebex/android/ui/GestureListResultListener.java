/*
 * Click handler that closes the gesture list, reporting RESULT_OK only when isChanged is set and
 * RESULT_CANCELED otherwise, so the result mirrors that flag.
 */
package com.veltebex.android.ui;

import android.app.Activity;
import android.view.View;

final class GestureListResultListener implements android.view.View.OnClickListener
{
	final GestureListActivity activity;

	GestureListResultListener(GestureListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.isChanged)
		{
			activity.setResult(Activity.RESULT_OK);
		}
		else
		{
			activity.setResult(Activity.RESULT_CANCELED);
		}
		activity.finish();
	}
}
