/*
 * Handles a tap in the file menu list: closes the menu dialog, records the choice in the
 * activity's menu history, then starts new, open, save or save-as for rows 0 to 3.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * クリック時のリスナクラスです。
 */
final class FileMenuClickListener implements AdapterView.OnItemClickListener
{
	final TextEditorActivity activity;

	private final AlertDialog dialog;

	FileMenuClickListener(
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

		// Every tap, even one with no matching case, pushes an entry with start 111 and end set to
		// the row, e.g. end 2 for save.
		SelectionState state = new SelectionState(activity);
		state.start = 111;
		state.end = position;
		activity.menuHistory.add(state);

		switch (position)
		{
			case 0: activity.newFile(true); break;
			case 1: activity.openFile(); break;
			case 2: activity.saveFile(); break;
			case 3: activity.saveFileAs(); break;
			default: break;
		}
	}
}
