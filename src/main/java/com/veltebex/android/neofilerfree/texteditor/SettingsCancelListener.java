/*
 * Cancel handler that asks the activity to close dialog 120, the code the edit menu records before
 * opening further dialogs.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * キャンセル時のリスナクラスです。
 */
final class SettingsCancelListener implements DialogInterface.OnCancelListener
{
	final TextEditorActivity activity;

	SettingsCancelListener(TextEditorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		activity.closeDialog(120);
	}
}
