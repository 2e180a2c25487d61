/*
 * Button handler that closes editor dialog 183 through closeDialog, whichever button id triggered
 * it.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class EditorCancelClickListener implements DialogInterface.OnClickListener
{
	private final TextEditorActivity editor;

	EditorCancelClickListener(TextEditorActivity editor)
	{
		this.editor = editor;
	}

	public final void onClick(DialogInterface dialogInterface, int id)
	{
		this.editor.closeDialog(183);
	}
}
