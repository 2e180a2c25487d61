/*
 * Caches one row's name, size and checkbox views in the row's tag so recycled rows skip
 * findViewById.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.widget.CheckBox;
import android.widget.TextView;

//
// list view holder class
//

final class AppListViewHolder{
	final AppListActivity activity;

	TextView nameText;
	TextView sizeText;
	CheckBox checkBox;

	AppListViewHolder(AppListActivity activity){
		this.activity = activity;
	}
}
