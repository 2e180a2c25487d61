/*
 * Handles a tap in the format menu list: closes the menu dialog, records the choice in the menu
 * history, then applies one text conversion by row, such as upper or lower case, half or full
 * width, or spaces to tabs and back.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * クリック時のリスナクラスです。
 */
final class FormatMenuClickListener implements AdapterView.OnItemClickListener
{
	final TextEditorActivity activity;

	private final AlertDialog dialog;

	FormatMenuClickListener(
		TextEditorActivity activity,
		AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(
		AdapterView<?> parent,
		View view,
		int position,
		long id)
	{
		try
		{
			dialog.dismiss();
		}
		catch (Throwable e)
		{
		}

		// The entry, start 130 and end set to the row, is pushed before the switch, so an unknown
		// row is recorded as well.
		SelectionState state = new SelectionState(activity);
		state.start = 130;
		state.end = position;
		activity.menuHistory.add(state);

		switch (position)
		{
			case 0:
			{
				activity.toUpperCase();
				break;
			}
			case 1:
			{
				activity.toLowerCase();
				break;
			}
			case 2:
			{
				activity.toHalfWidth();
				break;
			}
			case 3:
			{
				activity.spacesToTabs();
				break;
			}
			case 4:
			{
				activity.tabsToSpaces();
				break;
			}
			case 5:
			{
				activity.toFullWidth();
				break;
			}
			default:
			{
				break;
			}
		}
	}
}
