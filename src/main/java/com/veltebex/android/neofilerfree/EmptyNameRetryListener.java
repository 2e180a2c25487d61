/*
 * After the empty-name error, stores the name that failed the check back into candidateName and
 * reopens dialog 210, the same dialog id the save button opens.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

/**
 * 名前が空だったことを確認したリスナ
 *
 */
final class EmptyNameRetryListener implements DialogInterface.OnClickListener {

    /** 親リスナ */
    final SaveNameConfirmListener owner;
    
    /** 名前 */
    private final String name;

    /**
     * コンストラクタ
     * @param owner 親リスナ
     * @param name 名前
     */
    EmptyNameRetryListener(final SaveNameConfirmListener owner, final String name) {
        this.owner = owner;
        this.name = name;
    }

    /**
     * ダイアログを再度表示
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        owner.activity.candidateName = name;
        owner.activity.showActionDialog(210);
    }
}
