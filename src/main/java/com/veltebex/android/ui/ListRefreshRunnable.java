/*
 * Posted by the gesture loader after thumbnails are built; it redraws the list, reselects
 * selectedIndex and gives the list focus.
 */
package com.veltebex.android.ui;

final class ListRefreshRunnable implements Runnable
{
	final GestureLoaderRunnable parent;

	ListRefreshRunnable(GestureLoaderRunnable parent)
	{
		this.parent = parent;
	}

	@Override
	public void run()
	{
		parent.activity.adapter.notifyDataSetChanged();
		parent.activity.listView.setSelection(parent.activity.selectedIndex);
		parent.activity.listView.requestFocus();
	}
}
