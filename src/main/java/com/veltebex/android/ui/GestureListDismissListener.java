/*
 * Cancel listener that, when a dialog is cancelled, finishes the whole gesture list activity with
 * RESULT_CANCELED rather than just closing the dialog.
 */
package com.veltebex.android.ui;

import android.app.Activity;
import android.content.DialogInterface;

final class GestureListDismissListener implements DialogInterface.OnCancelListener
{
	final GestureListActivity activity;

	GestureListDismissListener(GestureListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
