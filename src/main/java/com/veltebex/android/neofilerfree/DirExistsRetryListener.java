/*
 * After the error that a directory with the entered name already exists, stores that name back
 * into the activity's candidateName and reopens dialog 210. That is the same dialog id the save
 * button and SaveRetryClickListener open.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

/**
 * 同名のディレクトリが存在していた場合のダイアログリトライリスナ
 *
 */
final class DirExistsRetryListener implements DialogInterface.OnClickListener {

    /** 親リスナ */
    final SaveNameConfirmListener owner;
    
    /** 名前 */
    private final String name;
    
    /**
     * コンストラクタ
     * @param owner 親リスナ
     * @param name 名前
     */
    DirExistsRetryListener(final SaveNameConfirmListener owner, final String name) {
        this.owner = owner;
        this.name = name;
    }

    /**
     * ダイアログ再度表示
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        owner.activity.candidateName = name;
        owner.activity.showActionDialog(210);
    }
}
