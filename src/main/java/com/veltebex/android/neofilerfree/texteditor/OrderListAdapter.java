/*
 * List adapter that shows the activity's items list on the order settings screen. Row count and
 * content come straight from items, and the row at the activity's selectedPosition gets the check
 * icon. The move listeners change items and selectedPosition and then call notifyDataSetChanged,
 * so every row is rebuilt here.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.ImageView;

/**
 * <code>BaseAdapter</code>の実装クラスです。
 */
final class OrderListAdapter extends BaseAdapter {

	final TextOrderSettingsActivity activity; // 呼び出し元のアクティビティーインスタンス
	private Context context; // コンテキスト
	/**
	 * Created once from the context in the constructor and reused for every new row.
	 */
	private LayoutInflater inflater; // インフレーター

	/**
	 * インスタンスを作成します。
	 * @param context コンテキスト
	 */
	public OrderListAdapter(TextOrderSettingsActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		return this.activity.items.size();
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the OrderItem; code that needs the item reads the
		// activity's items list.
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
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Position must lie within items; the cast holds because items contains OrderItem objects.
		OrderItem item = (OrderItem) this.activity.items.get(position);
		OrderItemViewHolder holder;
		// A null convertView means there is no recycled row: inflate one and cache its views in a
		// holder stored as its tag; otherwise take the holder back from the tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.list_item_icon_text_for_order_white, null);
			holder = new OrderItemViewHolder(this.activity);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.check_icon);
			holder.textView = (TextView) convertView.findViewById(R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (OrderItemViewHolder) convertView.getTag();
		}
		// The icon is set or cleared on every call because a recycled row may still show the icon
		// from the row it last displayed.
		if (position == this.activity.selectedPosition) {
			holder.checkIcon.setDrawable(this.activity.checkIcon);
		} else {
			holder.checkIcon.setDrawable((Drawable) null);
		}
		holder.textView.setText(item.title);
		return convertView;
	}

}
