/*
 * Reacts to cancellation of the secondary menu, dialog 142, such as by the back key, by asking the
 * activity to close it through closeDialog(142).
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * DialogInterface.OnCancelListener:２次メニュー(ダイアログ142)のキャンセル時のリスナー.
 */
final class EditMenuCancelListener142 implements DialogInterface.OnCancelListener
{
	final TextEditorActivity activity;
	
	EditMenuCancelListener142(TextEditorActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onCancel(DialogInterface dialog)
	{
		this.activity.closeDialog(142);
	}
}
