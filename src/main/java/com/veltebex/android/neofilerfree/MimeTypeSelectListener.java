/*
 * Maps the chosen dialog item to the next MIME type dialog. Items 0 and 1 both open dialog 1 and
 * differ only in the dialogMode written first, 1 or 2. Item 2 opens dialog 5 and leaves dialogMode
 * unchanged, and any other index does nothing.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

/**
 * ダイアログの選択肢選択リスナー
 *
 */
final class MimeTypeSelectListener implements DialogInterface.OnClickListener {
    
    /** アクティビティ */
    final MimeTypeSettingsActivity activity;
    
    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    MimeTypeSelectListener(final MimeTypeSettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * クリックされたらダイアログを表示する
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (which) {
            case 0:
                activity.dialogMode = 1;
                activity.showMimeTypeDialog(1);
                break;
            case 1:
                activity.dialogMode = 2;
                activity.showMimeTypeDialog(1);
                break;
            case 2:
                activity.showMimeTypeDialog(5);
                break;
            default:
        }
    }
}
