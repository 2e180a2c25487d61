/*
 * Dialog handler that ends the saver with RESULT_CANCELED and no data; setting the result before
 * finish ensures the calling activity receives the cancellation.
 */
package com.veltebex.android.neofilerfree;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 終了ダイアログリスナ
 *
 */
final class SaverExitDialogListener implements DialogInterface.OnClickListener {

    /** アクティビティ */
    final SaverActivity activity;

    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    SaverExitDialogListener(final SaverActivity activity) {
        this.activity = activity;
    }

    /**
     * リザルトにキャンセルをセットして終了する
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
