/*
 * Handles the OK button of the error dialog: for error kind 0 it empties the editor text, ignoring
 * any failure, and for any other kind it does nothing.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * エラーダイアログの処理リスナー
 */
final class ErrorDialogListener implements DialogInterface.OnClickListener
{
	private final int errorKind;
	final ErrorHandler2 parent;

	ErrorDialogListener(ErrorHandler2 parent, int dialogKind)
	{
		this.parent = parent;
		this.errorKind = dialogKind;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch (errorKind)
		{
			case 0:
				try
				{
					parent.activity.editorView.setTextContent("");
				}
				catch (Throwable ignore)
				{
				}
				break;
			default:
				break;
		}
	}
}
