/*
 * When the dialog it is attached to is cancelled, tells the activity to close dialog 123, the code
 * the tools menu records.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * キャンセル時のリスナクラスです。
 */
final class OptionsCancelListener implements DialogInterface.OnCancelListener
{
	final TextEditorActivity activity;

	OptionsCancelListener(TextEditorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		activity.closeDialog(123);
	}
}
