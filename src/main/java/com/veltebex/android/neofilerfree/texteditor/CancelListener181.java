/*
 * Handles cancellation of dialog 181 by asking the activity to close that dialog through
 * closeDialog(181).
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * 「テキストサイズの変更」ダイアログのキャンセルのリスナー.
 */
final class CancelListener181 implements DialogInterface.OnCancelListener
{
	final TextEditorActivity activity;
	
	CancelListener181(TextEditorActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onCancel(DialogInterface dialog)
	{
		this.activity.closeDialog(181);
	}
}
