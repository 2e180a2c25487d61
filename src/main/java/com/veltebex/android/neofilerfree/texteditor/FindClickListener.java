/*
 * Runs a search from the search dialog. It reads the keyword, the replacement and the case and
 * regex boxes, passes them to the editor view, then checks the keyword. An empty keyword, or in
 * regex mode one that fails to compile, shows a non-cancelable alert whose OK reopens the dialog
 * with the keyword kept. Otherwise the activity enters search mode, updates both histories and
 * calls startSearch.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.util.ExceptionFormatter;

import java.util.regex.Pattern;

/**
 * 「検索」ダイアログで検索を実行する時のリスナー.
 */
final class FindClickListener implements DialogInterface.OnClickListener
{
	final TextEditorActivity activity;
	
	private final EditText keywordInput;
	
	private final EditText replacementInput;
	
	private final CheckBox caseSensitiveBox;
	
	private final CheckBox regexBox;
	
	FindClickListener(TextEditorActivity activity,EditText keywordInput,
			EditText replacementInput,CheckBox caseSensitiveBox,CheckBox regexBox)
	{
		this.activity = activity;
		this.keywordInput = keywordInput;
		this.replacementInput = replacementInput;
		this.caseSensitiveBox = caseSensitiveBox;
		this.regexBox = regexBox;
	}
	@Override
	public final void onClick(DialogInterface dialog,int which)
	{
		final String keyword = this.keywordInput.getText().toString();
		// Stored on the activity before any check, so the typed keyword is kept even when
		// validation then fails.
		this.activity.searchKeyword = keyword;
		
		final String replacement = this.replacementInput.getText().toString();
		
		final boolean caseSensitive = this.caseSensitiveBox.isChecked();
		
		final boolean regex = this.regexBox.isChecked();
		
		// These three editor settings are applied before validation, so they take effect even if
		// the search is then refused.
		this.activity.editorView.setReplaceText(replacement);
		this.activity.editorView.setMatchCase(caseSensitive);
		this.activity.editorView.setRegexSearch(regex);
		
		//検索されたキーワードが""でないことを確認
		if(this.activity.searchKeyword.length() == 0)
		{
			
			//検索キーワードが""の場合は警告のダイアログを表示する
			AlertDialog dialog2 = new AlertDialog.Builder(this.activity)
			.setTitle(R.string.error_dialog_title)  //警告ダイアログの表示
			.setMessage(R.string.search_keyword_empty_error)
			.setPositiveButton(R.string.dialog_ok,
					new EmptyKeywordRetryListener(this,keyword)
			)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.create();
			
			dialog2.setCancelable(false);
			dialog2.show();
			
			return;
		}
		else if(regex)
		{
			//正規表現を使用する場合
			try
			{
				// The compile only tests the syntax; the resulting Pattern is discarded and the
				// editor later receives the raw keyword through setSearchText.
				Pattern.compile(this.activity.searchKeyword);  //テストコンパイルを実施
			}
			catch(Throwable e)
			{
				// The exception is logged, and its message is also appended below the localized
				// error text in the alert.
				Log.e("NeoFiler Free",ExceptionFormatter.toLogString(e));
				
				//正規表現文法エラーの場合はエラーのダイアログを表示する
				AlertDialog dialog2 = new AlertDialog.Builder(this.activity)
				.setTitle(R.string.error_dialog_title)  //警告ダイアログの表示
				.setMessage(this.activity.getString(R.string.search_keyword_invalid_regex_syntax_error).toString()+"\n\n"+e.getMessage())
				.setPositiveButton(R.string.dialog_ok,
						new RegexKeywordRetryListener(this,keyword)
				)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.create();
				
				dialog2.setCancelable(false);
				dialog2.show();
				
				return;
			}
		}
		
		// Reached only with a non-empty keyword that, in regex mode, compiled without error.
		this.activity.setSearchMode(true);
		
		//過去に存在しないキーワードの場合のみ、キーワードとリプレースワードの履歴に追加する
		if(this.activity.searchHistory.contains(keyword) == false)this.activity.searchHistory.add(0,keyword);
		// New entries go to index 0, so the newest comes first; a keyword already present keeps
		// its place, and an empty replacement is never recorded.
		if(replacement.length() > 0 && this.activity.replaceHistory.contains(replacement) == false)this.activity.replaceHistory.add(0,replacement);
		this.activity.editorView.setSearchText(keyword);  //キーワードを記録
		
		// The soft keyboard is hidden through the keyword field's window token, and only when the
		// activity's keyboard setting is enabled.
		if(this.activity.keyboardSetting.isEnabled())
		{
			InputMethodManager manager = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				//ソフトウェアキーボードの表示/非表示を制御するためのオブジェクトを取得
			manager.hideSoftInputFromWindow(this.keywordInput.getWindowToken(),0);
				//キーボードを非表示する
		}
		
		this.activity.startSearch();
	}
}
