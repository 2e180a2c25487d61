/*
 * Click handler for a saver dialog that does nothing, so pressing its button only closes the
 * dialog; the stored activity is not used.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

/**
 * 何も動作しないOnClickListener
 *
 */
final class SaverNoOpClickListener implements DialogInterface.OnClickListener {

    /** アクティビティ */
    final SaverActivity activity;

    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    SaverNoOpClickListener(final SaverActivity activity) {
        this.activity = activity;
    }

    /**
     * 何もしない
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        //何もしない
    }
}
