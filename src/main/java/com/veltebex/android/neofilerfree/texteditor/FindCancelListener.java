/*
 * When the dialog it is attached to is cancelled, for example by the back key, tells the activity
 * to close dialog 121.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * キャンセル時のリスナクラスです。
 */
final class FindCancelListener implements DialogInterface.OnCancelListener
{
	final TextEditorActivity activity;

	FindCancelListener(TextEditorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		activity.closeDialog(121);
	}
}
