/*
 * Applies the select-all checkbox to every row, setting both the adapter's checked flags and the
 * ListView's item checks so they stay in step.
 */
package com.veltebex.android.neofilerfree;

import android.widget.CompoundButton;
import android.widget.ListView;

/**
 * ファイルの全選択、全解除の選択したとき
 */
final class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    
    /** アクティビティ */
    final MultipleFileChooserActivity activity;
    
    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    SelectAllCheckListener(final MultipleFileChooserActivity activity) {
        this.activity = activity;
    }

    /**
     * チェック状態が変化したので、個々のアイテムのチェック状態を変更する
     */
    public final void onCheckedChanged(final CompoundButton buttonView,
            final boolean isChecked) {
        int count = activity.fileAdapter.getCount();
        if (isChecked) {
            for (int i = 0; i < count; i++) {
                activity.fileAdapter.setChecked(i, true);
                ((ListView) activity.listView).setItemChecked(i, true);
            }
        } else {
            // When FileItemClickListener unchecks this box, it sets selectAllChecked true first,
            // so only that row ends unchecked and the rest keep their state. Otherwise, every row
            // is cleared.
            if (!activity.selectAllChecked) {
                for (int i = 0; i < count; i++) {
                    activity.fileAdapter.setChecked(i, false);
                    ((ListView) activity.listView).setItemChecked(i, false);
                }
            }
        }
        // The flag is reset on every call, so a true value affects only the single change that
        // follows its setting.
        activity.selectAllChecked = false;
    }
}
