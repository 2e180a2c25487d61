/*
 * Handles cancellation of the edit menu, dialog 140, by asking the activity to close it through
 * closeDialog(140).
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * 「編集」メニュー(ダイアログ140)のキャンセルリスナー.
 */
final class FirstDialogCancelListener implements DialogInterface.OnCancelListener
{
	final TextEditorActivity activity;
	
	FirstDialogCancelListener(TextEditorActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onCancel(DialogInterface dialog)
	{
		this.activity.closeDialog(140);
	}
}
