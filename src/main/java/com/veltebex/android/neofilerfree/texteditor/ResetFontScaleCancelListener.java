/*
 * When dialog 182 is cancelled, restores the font scale saved on the activity, undoing live
 * changes made through the seek bar, then closes the dialog.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * テキストの縮尺倍率設定のキャンセル時リスナー.
 */
final class ResetFontScaleCancelListener implements DialogInterface.OnCancelListener
{
	final TextEditorActivity activity;
	
	ResetFontScaleCancelListener(TextEditorActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onCancel(DialogInterface dialog)
	{
		//保存済みのスケール値に戻す
		float defaultScale = this.activity.getSavedFontScale();
		
		this.activity.setFontScale(defaultScale);
		
		this.activity.closeDialog(182);
	}
}
