/*
 * When the dialog it is attached to is cancelled, tells the activity to close dialog 130, the code
 * the format menu records.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * キャンセル時のリスナクラスです。
 */
final class FormatCancelListener implements DialogInterface.OnCancelListener
{
	final TextEditorActivity activity;

	FormatCancelListener(TextEditorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		activity.closeDialog(130);
	}
}
