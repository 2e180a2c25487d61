/*
 * Handles OK on the error shown when a bookmark name already exists, passing control back to the
 * editor with openDialog(183); the button index is ignored.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class BookmarkDuplicateOkListener implements DialogInterface.OnClickListener
{
	private final BookmarkRegisterClickListener clickListener;

	BookmarkDuplicateOkListener(BookmarkRegisterClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	public final void onClick(DialogInterface dialog, int whichButton)
	{
		this.clickListener.editor.openDialog(183);
	}
}
