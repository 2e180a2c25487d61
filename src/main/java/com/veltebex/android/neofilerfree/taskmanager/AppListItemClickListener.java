/*
 * Toggles the check mark of a tapped process row, updating the adapter's stored state and the
 * row's checkbox together so they match.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.view.View;
import android.widget.AdapterView;

final class AppListItemClickListener implements AdapterView.OnItemClickListener{
	final AppListActivity activity;

	AppListItemClickListener(AppListActivity activity){
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tag is the holder set by AppListAdapter.getView.
		AppListViewHolder holder = (AppListViewHolder)view.getTag();
		boolean checked;
		if(activity.listAdapter.isChecked(position)){
			checked = false;
		}else{
			checked = true;
		}
		activity.listAdapter.setChecked(position, checked);
		holder.checkBox.setChecked(checked);
	}
}
