/*
 * Reacts to cancellation of dialog 141, such as by the back key, by asking the activity to close
 * that dialog through closeDialog(141).
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * DialogInterface.OnCancelListener:ダイアログ141のキャンセル時のリスナー.
 */
final class EditMenuCancelListener implements DialogInterface.OnCancelListener
{
	final TextEditorActivity activity;
	
	EditMenuCancelListener(TextEditorActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onCancel(DialogInterface dialog)
	{
		this.activity.closeDialog(141);
	}
}
