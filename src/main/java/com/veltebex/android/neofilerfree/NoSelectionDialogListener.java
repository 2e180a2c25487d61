/*
 * OK handler for the no-selection error from ConfirmSelectionClickListener; it resets the path
 * view to the current directory's absolute path, discarding any text typed there, and leaves the
 * chooser open.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

/**
 * 未選択エラーダイアログの「OK」が押された
 */
final class NoSelectionDialogListener implements DialogInterface.OnClickListener {
    
    /** 親リスナ */
    final ConfirmSelectionClickListener owner;
    
    /**
     * コンストラクタ
     * @param owner 親リスナ
     */
    NoSelectionDialogListener(final ConfirmSelectionClickListener owner) {
        this.owner = owner;
    }

    /**
     * パス表示にカレントディレクトリのパスを表示する
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        owner.activity.pathView.setText(owner.activity.currentDir.getAbsolutePath());
    }
}
