/*
 * On a click, cancels the activity's toast only if one exists and is flagged as showing, then asks
 * the editor view to show the keyboard.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

/**
 * 表示中のToastメッセージを消してからテキストエディタの処理を行うOnClickリスナー.
 */
final class ClearToastClickListener implements View.OnClickListener
{
	final TextEditorActivity activity;
	
	ClearToastClickListener(TextEditorActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view)
	{
		if(this.activity.toast != null && this.activity.toastShowing)
		{
			this.activity.toast.cancel();
		}
		
		this.activity.editorView.showKeyboard();
	}
}
