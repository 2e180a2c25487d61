/*
 * Cancel button handler for the saver. It records RESULT_CANCELED without an intent and then
 * finishes, and setResult comes before finish so the caller receives the cancelled result.
 */
package com.veltebex.android.neofilerfree;

import android.app.Activity;
import android.view.View;

/**
 * 保存アクティビティのキャンセルボタン。
 *
 */
final class SaverCancelButtonListener implements View.OnClickListener {

    /** アクティビティ */
    final SaverActivity activity;

    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    SaverCancelButtonListener(final SaverActivity activity) {
        this.activity = activity;
    }

    /**
     * リザルトのキャンセルを入れて終了する。
     */
    public final void onClick(final View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
