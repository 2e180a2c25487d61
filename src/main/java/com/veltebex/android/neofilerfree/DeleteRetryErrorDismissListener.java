/*
 * OK handler for the bookmark delete-failure dialog from DeleteFileListener; its click does
 * nothing, so OK only closes the dialog and no second delete is attempted.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

/**
 * 削除失敗ダイアログの終了リスナー。
 * 
 *
 */
final class DeleteRetryErrorDismissListener implements DialogInterface.OnClickListener {

    /** 親リスナ */
    final DeleteFileListener owner;
    
    /**
     * コンストラクタ
     * @param owner 親リスナ
     */
    DeleteRetryErrorDismissListener(final DeleteFileListener owner) {
        this.owner = owner;
    }

    /**
     * 何もしない
     */
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
