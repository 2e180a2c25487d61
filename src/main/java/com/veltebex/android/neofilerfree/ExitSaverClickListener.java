/*
 * Dialog click handler that finishes the saver activity without calling setResult, unlike
 * SaverResultCancelListener and its siblings, so any result set earlier stays in effect.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

/**
 * 保存アクティビティ終了リスナ
 *
 */
final class ExitSaverClickListener implements DialogInterface.OnClickListener {

    /** アクティビティ */
    final SaverActivity activity;

    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    ExitSaverClickListener(final SaverActivity activity) {
        this.activity = activity;
    }

    /**
     * アクティビティを終了する
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.finish();
    }
}
