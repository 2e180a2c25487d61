/*
 * Adapts the activity's bookmarks table to a list view. The table is indexed by column first and
 * row second, so the row count comes from column 0 and getView reads one row across columns 1, 2
 * and 3. Each inflated row keeps a FileItemViewHolder in its tag, so a recycled row reuses its
 * widget references instead of looking them up again.
 */
package com.veltebex.android.neofilerfree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class BookmarkAdapter extends BaseAdapter {
	final AbstractFileListActivity activity;
    private Context context;
    private LayoutInflater inflater;

    public BookmarkAdapter(AbstractFileListActivity activity, Context context) {
		this.activity = activity;
    	this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
	public final int getCount() {
    	// Returns 0 when bookmarks is null or has no columns; otherwise column 0's length is the
    	// row count, so columns 1 to 3 must be at least that long or getView goes out of bounds.
    	return activity.bookmarks == null || activity.bookmarks.length == 0? 0 :activity.bookmarks[0].length;
    }

    @Override
    public final Object getItem(int position) {
        // There is no separate item object; the position itself serves as both item and id.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
    	final FileItemViewHolder viewHolder;
        // A new row is inflated and its widgets are looked up once; a recycled row only needs its
        // tag read back.
        if(view == null) {
        	viewHolder = new FileItemViewHolder(activity);
            view = inflater.inflate(R.layout.list_item_icon_text_path, null);
            viewHolder.icon = (ImageView)view.findViewById(R.id.file_icon);
            viewHolder.nameView = (TextView)view.findViewById(R.id.text1);
            viewHolder.pathView = (TextView)view.findViewById(R.id.text2);
            view.setTag(viewHolder);
        } else viewHolder = (FileItemViewHolder)view.getTag();
        // Column 3 holds Long values: zero selects icon index 0, any other value selects 99998.
        viewHolder.icon.setIconIndex(((Long)activity.bookmarks[3][position]).longValue() == 0L? 0 : 99998);
        viewHolder.nameView.setText((String)activity.bookmarks[1][position]);
        viewHolder.pathView.setText((String)activity.bookmarks[2][position]);
        return view;
    }
}
