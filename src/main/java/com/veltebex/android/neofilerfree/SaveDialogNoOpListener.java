/*
 * Dialog click handler for the saver whose click does nothing, so its button only closes the
 * dialog; the activity it holds is not used here.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

/**
 * 動作しないOnClickListener
 *
 */
final class SaveDialogNoOpListener implements DialogInterface.OnClickListener {

    /** アクティビティ */
    final SaverActivity activity;

    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    SaveDialogNoOpListener(final SaverActivity activity) {
        this.activity = activity;
    }

    /**
     * 何もしない
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        //何もしない
    }
}
