/*
 * Dialog button listener that finishes the editor activity when any button it is attached to is
 * clicked.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener
{
	final TextEditorActivity activity;

	FinishDialogListener(final TextEditorActivity act)
	{
		this.activity = act;
	}

	public void onClick(final DialogInterface di, final int which)
	{
		this.activity.finish();
	}
}
