/*
 * Click handler that closes the file chooser with RESULT_CANCELED, so the caller gets no file
 * selection back.
 */
package com.veltebex.android.ui;

import android.app.Activity;
import android.view.View;

final class FileChooserCancelListener implements android.view.View.OnClickListener
{
	final GestureFileChooserActivity activity;

	FileChooserCancelListener(GestureFileChooserActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
