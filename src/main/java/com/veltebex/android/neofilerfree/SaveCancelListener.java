/*
 * Cancelling the dialog this listens to, for example with the back key, does not simply close it:
 * the saver immediately shows dialog 210 again, the id the save button uses.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

/**
 * ダイアログ表示が中断されたときのリスナ
 *
 */
final class SaveCancelListener implements DialogInterface.OnCancelListener {

    /** アクティビティ */
    final SaverActivity activity;

    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    SaveCancelListener(final SaverActivity activity) {
        this.activity = activity;
    }

    /**
     * ダイアログ表示を行う。
     */
    public final void onCancel(final DialogInterface dialog) {
        //ファイル名入力ダイアログへ
        activity.showActionDialog(210);
    }
}
