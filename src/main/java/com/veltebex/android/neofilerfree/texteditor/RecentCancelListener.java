/*
 * Cancel handler that asks the activity to close dialog 113 whenever the dialog it is attached to
 * is cancelled.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * キャンセル時のリスナクラスです。
 */
final class RecentCancelListener implements DialogInterface.OnCancelListener
{
	final TextEditorActivity activity;

	RecentCancelListener(TextEditorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		activity.closeDialog(113);
	}
}
