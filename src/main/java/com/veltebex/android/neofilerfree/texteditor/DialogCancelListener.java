/*
 * When a dialog is cancelled, for example with the back key, closes editor dialog 183 through
 * closeDialog.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener
{
	private final TextEditorActivity editor;

	DialogCancelListener(TextEditorActivity editor)
	{
		this.editor = editor;
	}

	public final void onCancel(DialogInterface dialogInterface)
	{
		this.editor.closeDialog(183);
	}
}
