/*
 * Long-press handler on the gesture list rows that opens the item menu for the pressed row.
 */
package com.veltebex.android.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Remembers the long-pressed row before opening item menu 10, which reads selectedIndex.
 */
final class GestureItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final GestureListActivity activity;

	GestureItemLongClickListener(GestureListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		activity.selectedIndex = position;

		activity.showGestureDialog(10);

		// Returning true consumes the long press, so the list does not also treat it as a normal
		// click.
		return true;
	}
}
