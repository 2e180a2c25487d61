/*
 * Handles OK on the error shown when storing a bookmark fails, passing control back to the editor
 * with openDialog(183).
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class RegisterFailedOkListener implements DialogInterface.OnClickListener
{
	private final BookmarkRegisterClickListener clickListener;

	RegisterFailedOkListener(BookmarkRegisterClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	public final void onClick(DialogInterface dialog, int whichButton)
	{
		this.clickListener.editor.openDialog(183);
	}
}
