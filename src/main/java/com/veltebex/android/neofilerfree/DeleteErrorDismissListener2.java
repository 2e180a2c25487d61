/*
 * Click handler for the OK button of the delete-failure dialog shown by MimeTypeDeleteListener; it
 * does nothing, so pressing OK only closes the dialog.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

/**
 * 削除エラーダイアログの確認
 */
final class DeleteErrorDismissListener2 implements DialogInterface.OnClickListener {
    
    /** 親リスナ */
    final MimeTypeDeleteListener owner;
    
    /**
     * コンストラクタ
     * @param owner 親リスナ
     */
    DeleteErrorDismissListener2(final MimeTypeDeleteListener owner) {
        this.owner = owner;
    }

    /**
     * 何もしない
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        //何もしない
    }
}
