/*
 * Supplies the activity's shortcut entries to a two-line list, with the function title on top and
 * its key label below. Row views are reused through a holder stored as each row's tag.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

// アダプター
final class ShortcutKeyListAdapter extends BaseAdapter {
    final TextEditorShortcutKeySettingsListActivity activity; 
    
    private Context context;
    private LayoutInflater inflater;
    
    public ShortcutKeyListAdapter(
            TextEditorShortcutKeySettingsListActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public final int getCount() {
        // The size is read from the activity on each call, so the row count follows changes to its
        // items.
        return activity.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the entry; getView fetches the entry from the
        // activity's items instead.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ShortcutKeyViewHolder holder;
        if (convertView == null) {
            // The row is inflated without a parent. The holder caches both text views so recycled
            // rows skip findViewById.
            convertView = inflater.inflate(
                    android.R.layout.simple_list_item_2, null);
            holder = new ShortcutKeyViewHolder(activity);
            holder.titleView = (TextView) convertView
                    .findViewById(android.R.id.text1);
            holder.summaryView = (TextView) convertView
                    .findViewById(android.R.id.text2);
            convertView.setTag(holder);
        } else {
            holder = (ShortcutKeyViewHolder) convertView.getTag();
        }
        
        FunctionCallItem item = (FunctionCallItem) activity.items.get(position);
        holder.titleView.setText(item.title);
        // An unbound entry has a null key, which the TextView shows as empty text.
        holder.summaryView.setText(item.key);
        
        return convertView;
    }
}
