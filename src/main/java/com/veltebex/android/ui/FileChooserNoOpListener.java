/*
 * Dialog button listener with an empty body, so pressing the button only lets the dialog close
 * itself.
 */
package com.veltebex.android.ui;

import android.content.DialogInterface;

final class FileChooserNoOpListener implements DialogInterface.OnClickListener
{
	final GestureFileChooserActivity activity;

	FileChooserNoOpListener(GestureFileChooserActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
