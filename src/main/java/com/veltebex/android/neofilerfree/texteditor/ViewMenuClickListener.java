/*
 * Handles a tap in the view menu list: closes the menu dialog, records start 122 and the row in
 * the menu history, then applies a view mode.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * クリック時のリスナクラスです。
 */
final class ViewMenuClickListener implements AdapterView.OnItemClickListener
{
	final TextEditorActivity activity;

	private final AlertDialog dialog;

	ViewMenuClickListener(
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
		state.start = 122;
		state.end = position;
		activity.menuHistory.add(state);

		// Only row 1 picks the secondary mode; row 0 and any other row fall through to the primary
		// mode, e.g. row 2 applies primary.
		switch (position)
		{
			case 1: activity.applySecondaryViewMode(); break;
			default: activity.applyPrimaryViewMode(); break;
		}
	}
}
