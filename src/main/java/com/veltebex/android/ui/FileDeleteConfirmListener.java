/*
 * The file is fixed when the listener is built, so the dialog acts on that one file whatever the
 * chooser's state is later; the button index is ignored.
 */
package com.veltebex.android.ui;

import android.content.DialogInterface;

import java.io.File;

/**
 * Confirms the prompt by handing the held file to selectGestureFile.
 */
final class FileDeleteConfirmListener implements DialogInterface.OnClickListener
{
	final GestureFileChooserActivity activity;
	private final File file;

	FileDeleteConfirmListener(GestureFileChooserActivity activity, File file)
	{
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		GestureFileChooserActivity.selectGestureFile(activity, file);
	}
}
