/*
 * OK handler for the path-does-not-exist error. It puts the current directory's absolute path back
 * in the path field, focuses it and selects all its text so new typing replaces it. The cast
 * requires pathView to be an EditText.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * パスが存在しないダイアログの表示終了リスナ。
 * パス表示は戻す。
 *
 */
final class PathNotExistDismissListener implements DialogInterface.OnClickListener {
    
    /** 親リスナ */
    final PathEditorActionListener2 owner;
    
    /**
     * コンストラクタ
     * @param owner 親リスナ
     */
    PathNotExistDismissListener(final PathEditorActionListener2 owner) {
        this.owner = owner;
    }

    /**
     * パスを戻して、テキスト内を全選択状態にして再度確認をさせる
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        owner.activity.pathView.setText(owner.activity.currentDir.getAbsolutePath());
        owner.activity.pathView.requestFocus();
        ((EditText) owner.activity.pathView).selectAll();
    }
}
