/*
 * Handles OK on the error shown when the bookmark name field is empty, passing control back to the
 * editor with openDialog(183); the button index is ignored.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class BookmarkNameEmptyOkListener implements DialogInterface.OnClickListener
{
	private final BookmarkRegisterClickListener clickListener;

	BookmarkNameEmptyOkListener(BookmarkRegisterClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	public final void onClick(DialogInterface dialog, int whichButton)
	{
		this.clickListener.editor.openDialog(183);
	}
}
