/*
 * OK handler for the not-a-directory alert: it resets the path field to the current directory's
 * absolute path and focuses it again.
 */
package com.veltebex.android.ui;

import android.content.DialogInterface;

final class PathWrongOkListener implements DialogInterface.OnClickListener
{
	final PathEditorActionListener parent;

	PathWrongOkListener(PathEditorActionListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		parent.activity.pathView.setText(parent.activity.currentDir.getAbsolutePath());
		parent.activity.pathView.requestFocus();
	}
}
