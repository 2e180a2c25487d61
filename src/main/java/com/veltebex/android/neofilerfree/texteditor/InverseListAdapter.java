package com.veltebex.android.neofilerfree.texteditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;

/**
 * 文字列配列をダイアログメニューに表示するためのアダプター
 */
final class InverseListAdapter extends BaseAdapter {
	/**
	 * Shows column 1 of editor.listItems; column 0 only sets how many items there are.
	 */
	final TextEditorActivity editor;
	private Context context;
	private LayoutInflater inflater;

	/**
	 * コンストラクタ。リストのためのコンテキストとインフレータを用意する。
	 * @param context コンテキスト
	 */
	public InverseListAdapter(final TextEditorActivity editor, final Context context) {
		super();
		this.editor = editor;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * リスト項目数を返す。
	 * @return リスト要素数
	 */
	@Override
	public final int getCount() {
		// The count comes from listItems[0], so row 1 must be at least that long or getView goes
		// out of bounds.
		return (editor.listItems == null || editor.listItems.length == 0)
			? 0
			: editor.listItems[0].length;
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
	 * @return position リストの項目番号と同じ値
	 */
	@Override
	public final long getItemId(final int position) {
		return position;
	}

	/**
	 * dialog_list_item_inverse.xmlを使用したリスト項目ビューを返す。
	 * @param position 生成されるビューの項目のインデックス番号
	 * @param convertView 再利用できるリスト項目ビュー。なければヌル。
	 * @param parent コンテナビュー
	 * @return 特定のリスト項目のためのビュー
	 */
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		final View view;
		final InverseListHolder holder;

		if (convertView == null) {
			holder = new InverseListHolder(editor);
			view = inflater.inflate(R.layout.dialog_list_item_inverse, null);
			holder.text = (TextView)view.findViewById(R.id.text1);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (InverseListHolder) view.getTag();
		}
		// The cast needs every entry in row 1 to be a String.
		holder.text.setText((String)editor.listItems[1][position]);
		return view;
	}
}
