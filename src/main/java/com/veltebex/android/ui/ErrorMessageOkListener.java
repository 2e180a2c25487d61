/*
 * Closes the owning gesture list activity with RESULT_CANCELED when the error dialog's OK button
 * is pressed.
 */
package com.veltebex.android.ui;

import android.app.Activity;
import android.content.DialogInterface;

final class ErrorMessageOkListener implements DialogInterface.OnClickListener
{
	final ErrorMessageRunnable parent;

	ErrorMessageOkListener(ErrorMessageRunnable parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The result is set before finish so the caller receives the cancellation.
		parent.activity.setResult(Activity.RESULT_CANCELED);
		parent.activity.finish();
	}
}
