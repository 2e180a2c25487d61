/*
 * Feeds the gesture list view from arrays held by the list activity. The count comes from
 * gestureNames, and each row shows the thumbnail and name at the same index. Rows reuse their
 * inflated views through a GestureListViewHolder kept in each view's tag.
 */
package com.veltebex.android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;

final class GestureListAdapter extends BaseAdapter {
    
    final GestureListActivity activity;
    private Context context;
    private LayoutInflater inflater;
    
    
    public GestureListAdapter(GestureListActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }


    public int getCount() {
        // A null names array gives an empty list rather than an exception.
        return this.activity.gestureNames == null ? 0 : this.activity.gestureNames.length;
    }

    public Object getItem(int position) {
        // The position serves as both the item and its id, so ids follow list order and shift when
        // entries move.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        
        GestureListViewHolder holder;
        
        if (convertView == null) {
            holder = new GestureListViewHolder(this.activity, (byte) 0);
            // Inflated with a null parent, so the row is not attached here; the list view attaches
            // the returned view itself.
            convertView = this.inflater.inflate(R.layout.list_item_icon_text_white, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon1);
            holder.titleView = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        }
        else {
            holder = (GestureListViewHolder) convertView.getTag();
        }
        // thumbnails must have at least as many entries as gestureNames, because both arrays are
        // read at the same position.
        holder.iconView.setBitmapUnmanaged(this.activity.thumbnails[position]);
        holder.titleView.setText(this.activity.gestureNames[position]);

        return convertView;
    }
}
