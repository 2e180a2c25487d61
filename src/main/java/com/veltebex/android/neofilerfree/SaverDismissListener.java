/*
 * Dialog click handler whose click does nothing, leaving only the button's default closing of the
 * dialog; the saver activity reference is kept but not read.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

/**
 * ダイアログ終了時のリスナ。
 *
 */
final class SaverDismissListener implements DialogInterface.OnClickListener {

    /** アクティビティ */
    final SaverActivity activity;

    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    SaverDismissListener(final SaverActivity activity) {
        this.activity = activity;
    }

    /**
     * 何もしない
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        //何もしない
    }
}
