/*
 * Handles a tap in the settings menu, dialog 180. It dismisses the menu, appends a SelectionState
 * holding 180 and the index to menuHistory, then acts on the index. Depending on the index, it
 * runs a named settings command through runCommand, toggles full screen, or opens dialog 181 or
 * 182.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * 「設定」メニューのリスナー.
 */
final class SettingsMenuListener implements AdapterView.OnItemClickListener
{
	final TextEditorActivity activity;
	
	private final AlertDialog dialog;

	SettingsMenuListener(TextEditorActivity activity,AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent,View rawView,int index,long id)
	{
		try
		{
			this.dialog.dismiss();
		}
		catch(Throwable e)
		{
			//エラーは無視
		}
		
		//選択されたメニューと項目のインデックスを記録する
		SelectionState selectionState = new SelectionState(this.activity);
		// This is the same history record the other menus make; index 6, for example, stores 180
		// and 6.
		selectionState.start = 180;
		selectionState.end = index;

		this.activity.menuHistory.add(selectionState);
		
		switch(index)
		{
			case 0:
				this.activity.runCommand(this.activity.operationNames.settingsBasic);
				break;
			case 1:
				this.activity.runCommand(this.activity.operationNames.settingsView);
				break;
			case 2:
				//フルスクリーン表示の有効化/無効化の切り替え
				this.activity.fullScreen = !(this.activity.fullScreen);
				this.activity.applyFullScreen(this.activity.fullScreen,true);
				break;
			case 3:
				this.activity.runCommand(this.activity.operationNames.settingsShortcutKey);
				break;
			case 4:
				this.activity.runCommand(this.activity.operationNames.settingsGesture);
				break;
			case 5:
				this.activity.runCommand(this.activity.operationNames.settingsFunctionCall);
				break;
			case 6:
				//テキストサイズのダイアログを表示する
				this.activity.openDialog(181);
				break;
			case 7:
				//テキストの縮尺倍率のダイアログを表示する
				this.activity.openDialog(182);
				break;
			case 8:
				this.activity.runCommand(this.activity.operationNames.settingsBookmarks);
				break;
			case 9:
				this.activity.runCommand(this.activity.operationNames.settingsInsertText);
				break;
			// Indexes beyond 9 are recorded but do nothing.
			default:
				break;
		}
	}
}
