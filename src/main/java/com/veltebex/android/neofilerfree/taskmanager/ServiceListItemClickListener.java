/*
 * Toggles the check mark of a tapped service row, updating the adapter's stored state and the
 * row's checkbox together so they stay matched.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.view.View;
import android.widget.AdapterView;

final class ServiceListItemClickListener implements AdapterView.OnItemClickListener{
	final ServiceListActivity activity;

	ServiceListItemClickListener(ServiceListActivity activity){
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tag holds the ServiceViewHolder stored when the row was built.
		ServiceViewHolder holder = (ServiceViewHolder)view.getTag();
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
