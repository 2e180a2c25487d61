/*
 * Dialog click handler for the MIME type settings screen; its click does nothing, so the button
 * only closes the dialog, and the stored activity is not read here.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

/**
 * ダイアログのクリックリスナー。
 * 何もしない。
 */
final class MimeTypeNoOpClickListener implements DialogInterface.OnClickListener {
    
    /** アクティビティ */
    final MimeTypeSettingsActivity activity;
    
    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    MimeTypeNoOpClickListener(final MimeTypeSettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * 何もしない
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        //何もしない
    }
}
