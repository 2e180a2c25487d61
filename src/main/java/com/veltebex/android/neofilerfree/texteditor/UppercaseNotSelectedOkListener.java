/*
 * OK handler of the alert shown when uppercase conversion has no selection; it does nothing, so
 * pressing OK only lets the dialog close.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * 「大文字に変換」でテキストが選択されていない場合の警告の「ＯＫ」ボタンのリスナー.
 */
final class UppercaseNotSelectedOkListener implements DialogInterface.OnClickListener
{
	final EditMenuListener owner;
	
	UppercaseNotSelectedOkListener(EditMenuListener owner)
	{
		this.owner = owner;
	}
	@Override
	public final void onClick(DialogInterface dialog,int which)
	{
		//何もせずに閉じる
	}
}
