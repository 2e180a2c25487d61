/*
 * Dialog handler that sets RESULT_CANCELED, with no result intent, and then finishes the saver
 * activity. The order matters because the result reaches the caller when the activity finishes.
 */
package com.veltebex.android.neofilerfree;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 終了ダイアログのフック
 *
 */
final class SaverQuitDialogListener implements DialogInterface.OnClickListener {

    /** アクティビティ */
    final SaverActivity activity;

    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    SaverQuitDialogListener(final SaverActivity activity) {
        this.activity = activity;
    }

    /**
     * リザルトにキャンセルを入れてアクティビティを終了する。
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
