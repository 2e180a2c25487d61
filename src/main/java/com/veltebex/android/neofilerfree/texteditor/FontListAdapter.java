/*
 * Supplies the rows of the font list dialog, one per entry in the settings activity's fontList,
 * with each label drawn in its own typeface as a preview. Rows are inflated once and then reused
 * through a FontViewHolder kept in the view's tag. Positions 0 to 4 map to DEFAULT, DEFAULT_BOLD,
 * MONOSPACE, SANS_SERIF and SERIF, the same order of style indexes that FontChoiceClickListener
 * applies.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;

final class FontListAdapter extends BaseAdapter {
	public FontListAdapter(TextEditorViewSettingsActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		// A null fontList gives an empty list rather than an exception.
		return (activity.fontList == null ? 0 : activity.fontList.length);
	}

	@Override
	public final Object getItem(int position) {
		// Items are just their positions; getView reads the names from fontList directly.
		return Integer.valueOf(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FontViewHolder holder;

		// A recycled row already carries its holder in the tag, so only new rows are inflated and
		// looked up.
		if (convertView == null) {
			holder = new FontViewHolder(activity);
			convertView = inflater.inflate(R.layout.list_item_text_mid, null);
			holder.label = (TextView) convertView.findViewById(R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (FontViewHolder) convertView.getTag();
		}
		
		// それぞれのフォントの見本を出す。
		switch (position) {
		case 0:
			holder.label.setTypeface(Typeface.DEFAULT);
			break;
		case 1:
			holder.label.setTypeface(Typeface.DEFAULT_BOLD);
			break;
		case 2:
			holder.label.setTypeface(Typeface.MONOSPACE);
			break;
		case 3:
			holder.label.setTypeface(Typeface.SANS_SERIF);
			break;
		case 4:
			holder.label.setTypeface(Typeface.SERIF);
			break;
		// Rows past index 4 fall back to the default typeface.
		default:
			holder.label.setTypeface(Typeface.DEFAULT);
			break;
		}
		
		holder.label.setText(activity.fontList[position]);

		return convertView;
	}

	private Context context;
	private LayoutInflater inflater;
	final TextEditorViewSettingsActivity activity;
}
