/*
 * View click handler that asks the saver activity to show dialog 1 through showActionDialog and
 * does nothing else with the clicked view.
 */
package com.veltebex.android.neofilerfree;

import android.view.View;

/**
 * ボタンのクリックリスナ。
 *
 */
final class SaverBrowseClickListener implements View.OnClickListener {

    /** アクティビティ */
    final SaverActivity activity;

    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    SaverBrowseClickListener(final SaverActivity activity) {
        this.activity = activity;
    }

    /**
     * 対応するダイアログを表示する。
     */
    public final void onClick(final View v) {
        activity.showActionDialog(1);
    }
}
