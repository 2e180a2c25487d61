/*
 * OK handler for the load-error dialog: it reaches the gesture list activity through the loader
 * and finishes it with RESULT_CANCELED.
 */
package com.veltebex.android.ui;

import android.app.Activity;
import android.content.DialogInterface;

final class LoadErrorOkListener implements DialogInterface.OnClickListener
{
	final LoadErrorRunnable parent;

	LoadErrorOkListener(LoadErrorRunnable parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		parent.parent.activity.setResult(Activity.RESULT_CANCELED);
		parent.parent.activity.finish();
	}
}
