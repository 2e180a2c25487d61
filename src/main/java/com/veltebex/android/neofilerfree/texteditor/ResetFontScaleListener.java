/*
 * Button handler for dialog 182; like its cancel listener, it reapplies the scale from
 * getSavedFontScale through setFontScale, then closes dialog 182.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * テキストの縮尺倍率を保存済みの値に戻してダイアログを閉じるリスナー.
 */
final class ResetFontScaleListener implements DialogInterface.OnClickListener
{
	final TextEditorActivity activity;
	
	ResetFontScaleListener(TextEditorActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog,int which)
	{
		//保存済みのスケール値に戻す
		float defaultScale = this.activity.getSavedFontScale();
		
		this.activity.setFontScale(defaultScale);
		
		this.activity.closeDialog(182);
	}
}
