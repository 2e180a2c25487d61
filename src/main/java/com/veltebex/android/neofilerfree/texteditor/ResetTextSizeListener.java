/*
 * Dialog button handler that hands all text-size reset work to the activity's resetTextSize; which
 * button was pressed is ignored.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * テキストサイズをリセットする時のダイアログのリスナー.
 */
final class ResetTextSizeListener implements DialogInterface.OnClickListener
{
	final TextEditorActivity activity;
	
	ResetTextSizeListener(TextEditorActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog,int which)
	{
		this.activity.resetTextSize();
	}
}
