/*
 * Button click handler that opens action dialog 1 on the file chooser activity; the clicked view
 * is ignored.
 */
package com.veltebex.android.ui;

import android.view.View;

final class FileChooserAction1Listener implements android.view.View.OnClickListener
{
	final GestureFileChooserActivity activity;

	FileChooserAction1Listener(GestureFileChooserActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.showActionDialog(1);
	}
}
