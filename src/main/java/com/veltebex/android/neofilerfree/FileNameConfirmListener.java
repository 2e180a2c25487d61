/*
 * On confirming the new name, stores it as the activity's candidateName and opens the activity's
 * DIALOG_RENAME dialog through showActionDialog. The activity is reached through the owning
 * RenameConfirmListener.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

/**
 * 指定された名前に変更してよいかの確認をするクリックリスナ
 *
 */
final class FileNameConfirmListener implements DialogInterface.OnClickListener {
    
    /** 親リスナ */
    final RenameConfirmListener owner;
    
    /** 新しい名前 */
    private final String newName;
    
    /**
     * コンストラクタ
     * @param owner 親リスナ
     * @param newName　新しい名前
     */
    FileNameConfirmListener(final RenameConfirmListener owner, final String newName) {
        this.owner = owner;
        this.newName = newName;
    }

    /**
     * 変更OKを選択されたので、実際のリネーム処理に移行
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        owner.activity.candidateName = newName;
        owner.activity.showActionDialog(owner.activity.DIALOG_RENAME);
    }
}
