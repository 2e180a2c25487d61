/*
 * Save button handler that only calls showActionDialog(210) on the saver activity, the same dialog
 * id reopened after a rejected name.
 */
package com.veltebex.android.neofilerfree;

import android.view.View;

/**
 * 保存ボタンのクリックリスナ。
 *
 */
final class SaveButtonClickListener implements View.OnClickListener {

    /** アクティビティ */
    final SaverActivity activity;

    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    SaveButtonClickListener(final SaverActivity activity) {
        this.activity = activity;
    }

    /**
     * ファイル名の入力確認ダイアログを表示
     * 
     */
    public final void onClick(final View v) {
        activity.showActionDialog(210);
    }
}
