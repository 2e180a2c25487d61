/*
 * On a click, cancels a showing toast, then calls search(false) if the activity has search text;
 * otherwise it shows a short toast saying there is no text.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;
import android.widget.Toast;

import com.veltebex.android.neofilerfree.R;

/**
 * テキストがある場合のみ処理を行うボタンのリスナー.
 */
final class TextPresenceClickListener implements View.OnClickListener
{
	final TextEditorActivity activity;
	
	TextPresenceClickListener(TextEditorActivity activity)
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
		
		
		if(this.activity.hasSearchText())
		{
			this.activity.search(false);
		}
		else
		{
			//テキストがない場合はメッセージを表示する
			if(this.activity.toast != null)
			{
				this.activity.toast.setText(R.string.texteditor_no_text_error);
			}
			else
			{
				this.activity.toast = Toast.makeText(this.activity,R.string.texteditor_no_text_error
						,Toast.LENGTH_SHORT);
			}
			
			this.activity.toast.show();
		}
	}
}
