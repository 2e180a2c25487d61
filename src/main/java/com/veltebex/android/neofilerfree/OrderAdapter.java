/*
 * Adapter that renders the activity's orderRows, one row per bookmark, with a check icon, a file
 * icon, a title and a path. Each getView reads the activity's list and selectedIndex afresh, so
 * after either changes the activity must call notifyDataSetChanged for rows to redraw.
 */
package com.veltebex.android.neofilerfree;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class OrderAdapter extends BaseAdapter {
	final BookmarksOrderSettingsActivity activity;
	private LayoutInflater inflater;
	private Context context;
	
	public OrderAdapter(BookmarksOrderSettingsActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public final int getCount() {
		return activity.orderRows.size();
	}

	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		final OrderRow row = (OrderRow)activity.orderRows.get(position);
		OrderRowHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_icon_text_path_for_order_white, null);
			
			holder = new OrderRowHolder(activity);
			holder.checkIcon = (com.veltebex.android.ui.ImageView)convertView.findViewById(R.id.check_icon);
			holder.fileIcon = (ImageView)convertView.findViewById(R.id.file_icon);
			holder.titleText = (TextView)convertView.findViewById(R.id.text1);
			holder.pathText = (TextView)convertView.findViewById(R.id.text2);
			convertView.setTag(holder);
		} else {
			holder = (OrderRowHolder)convertView.getTag();
		}
		
		// Only the selected row shows selectedIcon; the others clear it, which a reused view
		// needs, as it may have shown the selected row before.
		if (position == activity.selectedIndex) {
			holder.checkIcon.setDrawable(activity.selectedIcon);
		} else {
			holder.checkIcon.setDrawable((Drawable) null);
		}
		
		// Icon number 0 shows index 0; any other stored value shows index 99998.
		holder.fileIcon.setIconIndex(row.iconNo == 0 ? 0 : 99998);
		
		holder.titleText.setText(row.name);
		holder.pathText.setText(row.path);
		
		return convertView;
	}
}
