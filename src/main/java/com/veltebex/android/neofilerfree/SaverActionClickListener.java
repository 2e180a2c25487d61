/*
 * View click handler that only asks the saver activity to show dialog 19 through showActionDialog;
 * it reads no state from the clicked view.
 */
package com.veltebex.android.neofilerfree;

import android.view.View;

/**
 * ボタンのクリックリスナ
 *
 */
final class SaverActionClickListener implements View.OnClickListener {

    /** アクティビティ */
    final SaverActivity activity;

    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    SaverActionClickListener(final SaverActivity activity) {
        this.activity = activity;
    }

    /**
     * 対応するダイアログを表示する
     * 
     */
    public final void onClick(final View v) {
        activity.showActionDialog(19);
    }
}
