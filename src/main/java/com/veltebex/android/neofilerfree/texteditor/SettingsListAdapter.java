/*
 * List adapter over the activity's records table, indexed first by field and then by entry: row 0
 * holds ids, row 1 titles and row 2 orders, as read in this package. Row 1 supplies each displayed
 * title. SettingsLoadTask replaces records and calls notifyDataSetChanged to redraw.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;

/**
 * <code>BaseAdapter</code>の実装クラスです。
 */
final class SettingsListAdapter extends BaseAdapter {

	private LayoutInflater inflater; // インフレーター
	final TextSettingsActivity activity; // 呼び出し元のアクティビティーインスタンス
	private Context context; // コンテキスト

	/**
	 * インスタンスを作成します。
	 * @param context コンテキスト
	 */
	public SettingsListAdapter(TextSettingsActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		// A null or empty table gives zero rows; otherwise the length of row 0 is the count, so
		// every field row must be at least that long.
		return this.activity.records == null || this.activity.records.length == 0 ? 0 : this.activity.records[0].length;
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		// Returns the position, not the record.
		return Integer.valueOf(position);
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		SettingsItemViewHolder holder;
		// A null convertView means there is no row to recycle: inflate one and store a new holder
		// as its tag; otherwise reuse the holder from the tag.
		if (convertView == null) {
			holder = new SettingsItemViewHolder(this.activity);
			convertView = this.inflater.inflate(R.layout.list_item_text_mid_white, null);
			holder.textView = (TextView) convertView.findViewById(R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (SettingsItemViewHolder) convertView.getTag();
		}
		// The text is set on every call, so a recycled row never keeps an old title.
		holder.textView.setText((String) this.activity.records[1][position]);
		return convertView;
	}

}
