/*
 * Handles a tap in the secondary menu, dialog 142. It dismisses the menu while ignoring any error,
 * appends a SelectionState holding 142 and the position to menuHistory, and runs one of four
 * conversions on the activity.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * 「２次メニューのリスト」のリスナー.
 */
final class SecondaryMenuListener implements AdapterView.OnItemClickListener
{
	final TextEditorActivity activity;
	
	private final AlertDialog dialog;

	SecondaryMenuListener(TextEditorActivity activty,AlertDialog dialog)
	{
		this.activity = activty;
		this.dialog = dialog;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent,View rawView,int position,long id)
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
		// As in EditMenuListener, start holds the menu id and end the item index.
		selectionState.start = 142;
		selectionState.end = position;

		this.activity.menuHistory.add(selectionState);
		
		switch(position)
		{
			case 0:
				this.activity.convertUpperToLower();
				break;
			case 1:
				this.activity.convertLowerToUpper();
				break;
			case 2:
				this.activity.convertToFullWidth();
				break;
			case 3:
				this.activity.convertToHalfWidth();
				break;
			// Positions beyond 3 are recorded in the history but run nothing.
			default:
				break;
		}
	}
}
