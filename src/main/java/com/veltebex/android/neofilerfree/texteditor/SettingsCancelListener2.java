/*
 * Handles cancellation of the settings menu, dialog 180, by asking the activity to close it
 * through closeDialog(180).
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * 「設定」メニュー(ダイアログ180)のキャンセルリスナー.
 */
final class SettingsCancelListener2 implements DialogInterface.OnCancelListener
{
	final TextEditorActivity activity;
	
	SettingsCancelListener2(TextEditorActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onCancel(DialogInterface dialog)
	{
		this.activity.closeDialog(180);
	}
}
