/*
 * Button click handler that opens action dialog 19 on the file chooser activity; the clicked view
 * is ignored.
 */
package com.veltebex.android.ui;

import android.view.View;

final class FileChooserAction19Listener implements android.view.View.OnClickListener
{
	final GestureFileChooserActivity activity;

	FileChooserAction19Listener(GestureFileChooserActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.showActionDialog(19);
	}
}
