/*
 * Supplies the rows of the font selection list from the activity's fontNames array. Each row shows
 * one name in a recycled TextView found through a FontListViewHolder. Rows 0 to 4 are drawn in
 * matching built-in typefaces as a preview, and later rows use the default typeface. Both the item
 * and the id are simply the row position.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;

final class FontListAdapter extends BaseAdapter {

	final PaintTextStyleSettingsActivity activity;

	private Context ctx;

	private LayoutInflater inflater;

	public FontListAdapter(PaintTextStyleSettingsActivity activity, Context ctx) {
		super();
		this.activity = activity;
		this.ctx = ctx;
		inflater = LayoutInflater.from(ctx);
	}

	public final int getCount() {
		// A null fontNames yields an empty list rather than a crash.
		return activity.fontNames == null ? 0 : activity.fontNames.length;
	}

	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		/* Reuse the row's view holder when the view is recycled */
		FontListViewHolder holder;
		if (convertView == null) {
			holder = new FontListViewHolder(activity);
			convertView = (View) inflater.inflate(
					R.layout.list_item_text_mid, null);

			holder.textView = (TextView) convertView.findViewById(R.id.text1);

			convertView.setTag(holder);
		} else {
			holder = (FontListViewHolder) convertView.getTag();
		}

		switch (position) {
		case 0:
			holder.textView.setTypeface(Typeface.DEFAULT);
			break;
		case 1:
			holder.textView.setTypeface(Typeface.DEFAULT_BOLD);
			break;
		case 2:
			holder.textView.setTypeface(Typeface.MONOSPACE);
			break;
		case 3:
			holder.textView.setTypeface(Typeface.SANS_SERIF);
			break;
		case 4:
			holder.textView.setTypeface(Typeface.SERIF);
			break;
		// Rows beyond index 4 fall back to the default typeface.
		default:
			holder.textView.setTypeface(Typeface.DEFAULT);
			break;
		}

		// getCount limits position to fontNames.length, so this index stays in range.
		holder.textView.setText(activity.fontNames[position]);

		return convertView;
	}

}
