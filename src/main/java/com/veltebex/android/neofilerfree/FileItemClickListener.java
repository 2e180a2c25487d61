/*
 * Toggles a row's checked state in the chooser adapter and in the row's checkbox, which is read
 * from the view tag as a FileListRowHolder, keeping the two in sync.
 */
package com.veltebex.android.neofilerfree;

import android.view.View;
import android.widget.AdapterView;

/**
 * ファイルアイテムをクリックしたときの処理 
 *
 */
final class FileItemClickListener implements AdapterView.OnItemClickListener {
    
    /** アクティビティ */
    final MultipleFileChooserActivity activity;

    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    FileItemClickListener(final MultipleFileChooserActivity activity) {
        this.activity = activity;
    }

    /**
     * アイテム行をクリックしたら、チェック状態を逆転させる
     */
    public final void onItemClick(final AdapterView<?> parent,
            final View view, final int position, final long id) {
        FileListRowHolder holder = (FileListRowHolder) view.getTag();
        
        boolean checkSwitch = !activity.fileAdapter.isChecked(position);
        activity.fileAdapter.setChecked(position, checkSwitch);
        holder.checkBox.setChecked(checkSwitch);
        
        // selectAllChecked is set true before the select-all box is cleared.
        // SelectAllCheckListener sees that flag and skips unchecking every other row, then resets
        // it to false.
        if (!checkSwitch) {
            //表示が変化したので全選択を外す
            activity.selectAllChecked = true;
            activity.selectAllCheckBox.setChecked(false);
        }
    }
}
