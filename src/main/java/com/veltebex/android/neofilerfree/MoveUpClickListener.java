/*
 * Moves the selected bookmark one place up in orderRows by removing it and reinserting it one
 * index earlier, moves selectedIndex with it and redraws the list. It does nothing on the first
 * row; reaching the top disables the up button, and down is enabled because a row now lies below.
 */
package com.veltebex.android.neofilerfree;

import android.view.View;

final class MoveUpClickListener implements View.OnClickListener {
	final BookmarksOrderSettingsActivity activity;
	
	MoveUpClickListener(BookmarksOrderSettingsActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		if (activity.selectedIndex > 0) {
			final OrderRow row = (OrderRow)activity.orderRows.get(activity.selectedIndex);
			activity.orderRows.remove(activity.selectedIndex);
			activity.orderRows.add(activity.selectedIndex - 1, row);
			activity.selectedIndex --;
			
			activity.adapter.notifyDataSetChanged();
			activity.getListView().setSelection(activity.selectedIndex);
			activity.getListView().requestFocus();
			
			if (activity.selectedIndex == 0) {
				activity.moveUpButton.setEnabled(false);
			}
			activity.moveDownButton.setEnabled(true);
		}
	}
}
