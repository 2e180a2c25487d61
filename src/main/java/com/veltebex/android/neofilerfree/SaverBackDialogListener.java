/*
 * Dialog handler that sets RESULT_CANCELED with no data and finishes the saver, so the caller sees
 * a cancelled save. It behaves the same as SaverResultCancelListener, SaverExitDialogListener and
 * SaverQuitDialogListener.
 */
package com.veltebex.android.neofilerfree;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * キャンセルをリザルトにセットして終了するリスナ。
 *
 */
final class SaverBackDialogListener implements DialogInterface.OnClickListener {

    /** アクティビティ */
    final SaverActivity activity;

    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    SaverBackDialogListener(final SaverActivity activity) {
        this.activity = activity;
    }

    /**
     * アクティビティを終了する
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        //リザルトにキャンセルを入れ、終了する
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
