/*
 * Handles a tap on an item of the edit menu list. It dismisses the menu dialog, appends a
 * SelectionState recording menu 140 and the tapped position to the activity's menuHistory, then
 * runs the action for that position on the activity or its editor view. Positions outside 0 to 9
 * are still recorded but do nothing.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.veltebex.android.neofilerfree.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * 「編集」メニューの選択リスナー.
 */
final class EditMenuListener implements AdapterView.OnItemClickListener
{
	final TextEditorActivity activity;
	
	private final AlertDialog dialog;

	EditMenuListener(TextEditorActivity activity,AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent,View rawView,int position,long id)
	{
		//編集メニューを閉じる
		try
		{
			// Dismiss failures are swallowed so that the chosen action still runs even if the
			// dialog is already gone.
			this.dialog.dismiss();
		}
		catch(Throwable e)
		{
			//エラーは無視
		}
		
		
		//選択されたメニューと項目のインデックスを記録する
		SelectionState selectionState = new SelectionState(this.activity);
		// Here start holds the menu id and end the item position, not a text range; tapping the
		// fourth item, for example, stores 140 and 3.
		selectionState.start = 140;
		selectionState.end = position;

		this.activity.menuHistory.add(selectionState);
		
		switch(position)
		{
			// Case 0 toggles selection mode by the bar's visibility; entering it first releases the
			// selection toggle and leaves edit mode.
			case 0:
				//選択モードの切替
				if(this.activity.selectionBar.getVisibility() == View.GONE)
				{
					this.activity.selectionToggle.setChecked(false);
					
					this.activity.setStickyShift(false);
					
					this.activity.selectionBar.setVisibility(View.VISIBLE);
					this.activity.setSelectionMode(true);
				}
				else
				{
					this.activity.selectionBar.setVisibility(View.GONE);
					this.activity.setSelectionMode(false);
				}
				break;
			case 1:
				this.activity.editorView.selectAll();
				break;
			case 2:
				// Position 2 opens dialog 141, whose cancellation is handled by
				// EditMenuCancelListener.
				this.activity.openDialog(141);
			   	break;
			case 3:
				//日付を現在の位置に挿入
				DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
				// DateFormat.getDateInstance(MEDIUM) formats today's date in the default locale's
				// medium style before it is inserted at the cursor.
				this.activity.editorView.insertTextAtCursor(dateFormat.format(new Date()));
				break;
			case 4:
				//時間を現在の位置に挿入
				DateFormat timeFormat = DateFormat.getTimeInstance();
				// getTimeInstance() without arguments uses the default style and the default
				// locale.
				this.activity.editorView.insertTextAtCursor(timeFormat.format(new Date()));
				break;
			case 5:
				//小文字に変換
				String selectedText = this.activity.editorView.getSelectedText(true);
				
				// An empty selection changes nothing in the text; it shows a non-cancelable alert
				// whose OK button does nothing but close it.
				if(selectedText.length() > 0)
				{
					// toLowerCase() without an argument follows the default locale, as
					// toUpperCase() does in case 6.
					String lowerStr = selectedText.toLowerCase();
					this.activity.editorView.insertTextAtCursor(lowerStr);
				}
				else
				{
					//テキスト非選択エラー
					AlertDialog dialog2 = new AlertDialog.Builder(this.activity)
					.setTitle(R.string.error_dialog_title)  //警告ダイアログの表示
					.setMessage(R.string.texteditor_text_not_selected_error)
					.setPositiveButton(R.string.dialog_ok,
							new LowercaseNotSelectedOkListener(this)
					)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.create();
					
					dialog2.setCancelable(false);
					dialog2.show();
				}
				break;
			case 6:
				//大文字に変換
				String selectedText2 = this.activity.editorView.getSelectedText(true);
				
				if(selectedText2.length() > 0)
				{
					String upperStr = selectedText2.toUpperCase();
					this.activity.editorView.insertTextAtCursor(upperStr);
				}
				else
				{
					//テキスト非選択エラー
					AlertDialog dialog2 = new AlertDialog.Builder(this.activity)
					.setTitle(R.string.error_dialog_title)  //警告ダイアログの表示
					.setMessage(R.string.texteditor_text_not_selected_error)
					.setPositiveButton(R.string.dialog_ok,
							new UppercaseNotSelectedOkListener(this)
					)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.create();
					
					dialog2.setCancelable(false);
					dialog2.show();
				}
				break;
			case 7:
				this.activity.toHalfWidth();
				break;
			case 8:
				this.activity.toFullWidth();
				break;
			case 9:
				// Position 9 opens the secondary menu, dialog 142, whose items
				// SecondaryMenuListener handles.
				this.activity.openDialog(142);
				break;
			default:
				break;
		}
	}
}
