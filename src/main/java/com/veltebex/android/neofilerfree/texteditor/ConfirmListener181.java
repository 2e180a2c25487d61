/*
 * Closes dialog 181 through the activity when a button is pressed; the which argument is ignored,
 * so every button behaves the same.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * 「テキストサイズの変更」ダイアログのボタン押下で、ダイアログを閉じるリスナー.
 */
final class ConfirmListener181 implements DialogInterface.OnClickListener
{
	final TextEditorActivity activity;
	
	ConfirmListener181(TextEditorActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog,int which)
	{
		this.activity.closeDialog(181);
	}
}
