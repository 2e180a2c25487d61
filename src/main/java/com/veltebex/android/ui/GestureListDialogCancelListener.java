/*
 * Cancel listener with an empty body, so cancelling the dialog, for example with the back key,
 * triggers nothing further.
 */
package com.veltebex.android.ui;

import android.content.DialogInterface;

final class GestureListDialogCancelListener implements DialogInterface.OnCancelListener
{
	final GestureListActivity activity;

	GestureListDialogCancelListener(GestureListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
	}
}
