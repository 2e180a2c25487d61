/*
 * Dialog button listener that ends the gesture list activity with RESULT_CANCELED; the dialog and
 * button index are ignored.
 */
package com.veltebex.android.ui;

import android.app.Activity;
import android.content.DialogInterface;

final class GestureListCancelListener implements DialogInterface.OnClickListener
{
	final GestureListActivity activity;

	GestureListCancelListener(GestureListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
