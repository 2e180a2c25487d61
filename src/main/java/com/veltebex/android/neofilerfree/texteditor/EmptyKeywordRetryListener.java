/*
 * Acts as the OK handler of the empty-keyword alert. It puts the keyword the user typed back into
 * the activity's searchKeyword and reopens search dialog 131, so the user can edit it and retry.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * 空のキーワードで検索しようとした時の警告ダイアログの「OK」ボタンのハンドラ.
 */
final class EmptyKeywordRetryListener implements DialogInterface.OnClickListener
{
	final FindClickListener findListener;
	
	private final String keyword;
	
	EmptyKeywordRetryListener(FindClickListener findListener,String keyword)
	{
		this.findListener = findListener;
		this.keyword = keyword;
	}
	@Override
	public final void onClick(DialogInterface dialog2,int which)
	{
		this.findListener.activity.searchKeyword = this.keyword;
		this.findListener.activity.openDialog(131);  //「検索」ダイアログを再表示する
	}
}
