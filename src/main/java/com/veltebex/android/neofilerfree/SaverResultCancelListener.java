/*
 * Dialog handler that marks the save as cancelled with RESULT_CANCELED and finishes the saver
 * activity; it carries no data, so the caller gets no file information back.
 */
package com.veltebex.android.neofilerfree;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * キャンセルをリザルトにセットして終了するリスナ。
 *
 */
final class SaverResultCancelListener implements DialogInterface.OnClickListener {

    /** アクティビティ */
    final SaverActivity activity;

    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    SaverResultCancelListener(final SaverActivity activity) {
        this.activity = activity;
    }

    /**
     * キャンセルをリザルトにセットして終了する
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
