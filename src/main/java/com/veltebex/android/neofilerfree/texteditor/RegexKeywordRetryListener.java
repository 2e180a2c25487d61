/*
 * OK handler of the invalid-regex alert. It puts the typed keyword back into the activity's
 * searchKeyword and reopens search dialog 131, so the pattern can be corrected and retried.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * 正規表現の書式が無効の場合に「OK」ボタンを押下した時のハンドラ.
 */
final class RegexKeywordRetryListener implements DialogInterface.OnClickListener
{
	final FindClickListener findListener;
	
	private final String keyword;
	
	RegexKeywordRetryListener(FindClickListener findListener,String keyword)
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
