/*
 * Dialog button listener that keeps the editor activity it was built with and takes no action of
 * its own on click.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener
{
	@SuppressWarnings("unused")
	final TextEditorActivity activity;

	CancelDialogListener(final TextEditorActivity act)
	{
		this.activity = act;
	}

	public void onClick(final DialogInterface di, final int id)
	{
	}
}
