/*
 * Handles a tap in the tools menu list: closes the menu, records start 123 and the row in the menu
 * history, then either inserts the current date and time at the cursor or counts characters.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.text.DateFormat;
import java.util.Date;

/**
 * クリック時のリスナクラスです。
 */
final class ToolsMenuClickListener implements AdapterView.OnItemClickListener
{
	final TextEditorActivity activity;

	private final AlertDialog dialog;

	ToolsMenuClickListener(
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

		SelectionState state = new SelectionState(activity);
		state.start = 123;
		state.end = position;
		activity.menuHistory.add(state);

		switch (position)
		{
			case 0:
			{
				// DateFormat.getDateTimeInstance uses the default locale and style, so the
				// inserted text follows the device's local date and time format.
				activity.editorView.insertTextAtCursor(DateFormat.getDateTimeInstance().format(new Date()));
				break;
			}
			case 1:
			{
				activity.countCharacters(false);
				break;
			}
			default:
			{
				break;
			}
		}
	}
}
