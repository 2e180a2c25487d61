package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * AdapterView.OnItemClickListener:一覧から選択した文字列をテキストに挿入するリスナー.
 */
final class RecentFileClickListener2 implements AdapterView.OnItemClickListener
{
	final TextEditorActivity activity;
	
	private final AlertDialog dialog;
	
	RecentFileClickListener2(TextEditorActivity activity,AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent,View rawView,int position,long id)
	{
		//ダイアログを閉じる
		try
		{
			this.dialog.dismiss();
		}
		catch(Throwable e)
		{
			//エラーは無視
		}
		
		// Row 1 of listItems holds the strings shown in the list, indexed by position.
		String filePath= (String)this.activity.listItems[1][position];

		this.activity.textEditor.insertTextAtCursor(filePath);
		// Cleared after use; a second click before rebuilding would hit a null array.
		this.activity.listItems = null;
	}
}
