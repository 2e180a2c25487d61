/*
 * When the user acknowledges the same-name-folder alert, it stores the entered name back as
 * candidateName and opens action dialog 210 on the file chooser.
 */
package com.veltebex.android.ui;

import android.content.DialogInterface;

final class FolderOverwriteConfirmListener implements DialogInterface.OnClickListener
{
	final NewFolderDialogListener parent;

	private final String name;

	FolderOverwriteConfirmListener(NewFolderDialogListener parent, String name)
	{
		this.parent = parent;
		this.name = name;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		parent.activity.candidateName = name;
		parent.activity.showActionDialog(210);
	}
}
