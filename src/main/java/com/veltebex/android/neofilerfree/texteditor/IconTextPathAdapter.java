/*
 * Backs a list with the editor's pathItems table, indexed as pathItems[field][item]. Row 0 only
 * sets the item count, rows 1 and 2 hold each item's title and subtitle strings, and row 3 holds a
 * Long that picks the icon. Row views are inflated once and then reused through an IconTextHolder
 * kept in the view tag.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.ImageView;
import com.veltebex.android.neofilerfree.R;

final class IconTextPathAdapter extends BaseAdapter {
	final TextEditorActivity editor;
	private Context context;
	private LayoutInflater inflater;

	public IconTextPathAdapter(final TextEditorActivity editor, final Context context) {
		super();
		this.editor = editor;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * リスト項目の個数を返す。
	 * @return リスト項目の個数
	 */
	@Override
	public final int getCount() {
		// A null or zero-row pathItems gives an empty list; otherwise rows 1 to 3 must be at least
		// as long as row 0, or getView goes out of bounds.
		return (editor.pathItems == null || editor.pathItems.length == 0)
			? 0
			: editor.pathItems[0].length;
	}

	/**
	 * リスト項目として位置インデックス番号をそのまま返す。
	 * @param position リスト項目の位置インデックス番号
	 * @return リスト項目
	 */
	@Override
	public final Object getItem(final int position) {
		return position;
	}

	/**
	 * リスト項目のインデックス番号をそのまま返す。
	 * @param position リスト項目の位置インデックス番号
	 * @return リスト項目のインデックス番号
	 */
	@Override
	public final long getItemId(final int position) {
		return position;
	}

	/**
	 * list_item_icon_text_path.xmlを使用したリスト項目ビューを返す。
	 * @param position リスト項目の位置インデックス番号
	 * @param convertView 再利用できるリスト項目ビュー。なければヌル。
	 * @param parent 特定のリスト項目のビューをまとめるコンテナビュー
	 * @return 特定のリスト項目のためのビュー
	 */
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		final View view;
		final IconTextHolder holder;

		// A recycled convertView already carries its holder, so findViewById runs only for newly
		// inflated rows.
		if (convertView == null) {

			holder = new IconTextHolder(editor);
			view = inflater.inflate(R.layout.list_item_icon_text_path, null);
			holder.icon = (ImageView)view.findViewById(R.id.file_icon);
			holder.title = (TextView)view.findViewById(R.id.text1);
			holder.subtitle = (TextView)view.findViewById(R.id.text2);
			view.setTag(holder);	// 作成したholderはタグとしてビューに保持させる
		} else {
			view = convertView;
			holder = (IconTextHolder) view.getTag();
		}
		// A row-3 value of 0 gives icon index 0, and any other value, such as 5, gives 99998; a
		// null entry throws NullPointerException on unboxing.
		holder.icon.setIconIndex((((Long)editor.pathItems[3][position]).longValue() == 0)
				? 0 : 99998);
		holder.title.setText((String)editor.pathItems[1][position]);
		holder.subtitle.setText((String)editor.pathItems[2][position]);
		return view;
	}
}
