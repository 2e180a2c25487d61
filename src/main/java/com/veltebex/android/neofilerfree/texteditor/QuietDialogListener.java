/*
 * Dialog button listener that keeps the editor activity it was built with and takes no action of
 * its own on click.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class QuietDialogListener implements DialogInterface.OnClickListener
{
	@SuppressWarnings("unused")
	final TextEditorActivity activity; 

	QuietDialogListener(final TextEditorActivity act)
	{
		this.activity = act;
	}

	public void onClick(final DialogInterface dialog, final int id)
	{
	}
}
