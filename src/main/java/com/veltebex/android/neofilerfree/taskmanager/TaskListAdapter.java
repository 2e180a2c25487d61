/*
 * Backs a checkable list of TaskListEntry items, with each entry's label and icon beside a
 * checkbox. setItems swaps in a new array and clears every check mark. The marks live in a boolean
 * array parallel to the items and are read and flipped by position, so they survive row recycling.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veltebex.android.util.ExceptionFormatter;
import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.ImageView;

final class TaskListAdapter extends BaseAdapter{
	final TaskListActivity activity;
	private TaskListEntry[] items;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Index-aligned with items; replaced by an all-false array on each setItems.
	 */
	private boolean[] checkedStates = new boolean[0];

	public TaskListAdapter(TaskListActivity activity, Context context){
		this.activity = activity;
		this.context = context;
        inflater = LayoutInflater.from(context);
	}

	public final TaskListEntry getEntry(int position){
		return items[position];
	}

	public final void setChecked(int index, boolean checked){
		checkedStates[index] = checked;
	}

	public final void setItems(TaskListEntry[] items){
		this.items = items;
		// items must be non-null; every new set of entries starts unchecked.
		checkedStates = new boolean[this.items.length];
	}

	public final boolean isChecked(int index){
		return checkedStates[index];
	}

	public final int getCount() {
		return (items == null) ? 0 : items.length;
	}

	public final Object getItem(int position) {
		// Boxed position, not the entry; getEntry returns the data.
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {

		TaskViewHolder holder;
		// Only new rows inflate and look up child views; recycled rows reuse the tagged holder.
		if(convertView == null){
			holder = new TaskViewHolder(activity);
			convertView = inflater.inflate(R.layout.list_item_icon_text_checkbox_white, null);
			holder.labelText = (TextView)convertView.findViewById(R.id.file_list_name_text);
			holder.icon = (ImageView)convertView.findViewById(R.id.file_list_icon);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.file_list_check);
			holder.checkBox.setChecked(checkedStates[position]);
			convertView.setTag(holder);
		}else{
			holder = (TaskViewHolder)convertView.getTag();
		}

		try{
			TaskListEntry item = items[position];
			holder.labelText.setText(item.label);
			holder.icon.setDrawable(item.icon);
			// Re-applied on each bind because a recycled row keeps the previous item's check.
			holder.checkBox.setChecked(checkedStates[position]);
		}catch(ArrayIndexOutOfBoundsException e){
			Log.e("NeoFiler Free", ExceptionFormatter.format(e));
			// Clearing items makes getCount return 0, so the list stops asking for rows.
			items = null;
		}

		return convertView;
	}

}
