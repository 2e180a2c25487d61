/*
 * Moves the selected bookmark one place down in orderRows by removing it and reinserting it one
 * index later, moves selectedIndex with it and redraws the list. It does nothing on the last row;
 * reaching the end disables the down button, and up is enabled because a row now lies above.
 */
package com.veltebex.android.neofilerfree;

import android.view.View;

final class MoveDownClickListener implements View.OnClickListener {
	final BookmarksOrderSettingsActivity activity;
	
	MoveDownClickListener(BookmarksOrderSettingsActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		if (activity.selectedIndex < activity.orderRows.size() - 1) {
			final OrderRow row = (OrderRow)activity.orderRows.get(activity.selectedIndex);
			activity.orderRows.remove(activity.selectedIndex);
			activity.orderRows.add(activity.selectedIndex + 1, row);
			activity.selectedIndex ++;
			
			activity.adapter.notifyDataSetChanged();
			activity.listView.setSelection(activity.selectedIndex);
			activity.listView.requestFocus();
			
			if (activity.selectedIndex == activity.orderRows.size() - 1) {
				activity.moveDownButton.setEnabled(false);
			}
			activity.moveUpButton.setEnabled(true);
		}
	}
}
