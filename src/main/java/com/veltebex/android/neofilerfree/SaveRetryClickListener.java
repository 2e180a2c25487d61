/*
 * Retry button handler that calls showActionDialog(210) on the saver activity, the same dialog id
 * the save button and the name-error listeners open.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

/**
 * 再トライをするボタンリスナ。
 */
final class SaveRetryClickListener implements DialogInterface.OnClickListener {

    /** アクティビティ */
    final SaverActivity activity;

    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    SaveRetryClickListener(final SaverActivity activity) {
        this.activity = activity;
    }

    /**
     * 名前の入力確認ダイアログを表示する。
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.showActionDialog(210);
    }
}
