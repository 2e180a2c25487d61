/*
 * Cancel handler that asks the activity to close dialog 112; the dialog passed in is not used
 * here.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * キャンセル時のリスナクラスです。
 */
final class ProgressCancelListener implements DialogInterface.OnCancelListener
{
	final TextEditorActivity activity;

	ProgressCancelListener(TextEditorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		activity.closeDialog(112);
	}
}
