/*
 * Feeds the bookmarks list from the activity's column-major array bookmarks[column][row]: column 0
 * holds ids and sets the row count, 1 the name, 2 the path, and 3 a Long flag that picks the icon.
 * Inflated rows are reused through a BookmarkViewHolder stored as the view tag.
 */
package com.veltebex.android.neofilerfree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class BookmarksSettingsAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	final BookmarksSettingsActivity activity;

	public BookmarksSettingsAdapter(BookmarksSettingsActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Zero when the array is null or has no columns; otherwise the length of the id column, so 3
	 * ids give 3 rows.
	 */
	public final int getCount() {
		return (activity.bookmarks == null || activity.bookmarks.length == 0) ? 0
				: activity.bookmarks[0].length;
	}

	/**
	 * Item and id are both just the position; callers index the activity's array themselves.
	 */
	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		BookmarkViewHolder holder;
		if (convertView == null) {
			holder = new BookmarkViewHolder(activity);

			convertView = inflater.inflate(
					R.layout.list_item_icon_text_path_white, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.file_icon);
			holder.primaryText = (TextView) convertView
					.findViewById(R.id.text1);
			holder.secondaryText = (TextView) convertView
					.findViewById(R.id.text2);
			convertView.setTag(holder);
		} else {
			holder = (BookmarkViewHolder) convertView.getTag();
		}

		// A flag of 0L selects icon index 0, and any other value selects 99998.
		holder.icon
				.setIconIndex((Long) activity.bookmarks[3][position] == 0L ? 0
						: 99998);
		holder.primaryText.setText((String) activity.bookmarks[1][position]);
		holder.secondaryText
				.setText((String) activity.bookmarks[2][position]);

		return convertView;
	}
}
