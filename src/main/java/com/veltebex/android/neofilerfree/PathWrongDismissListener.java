/*
 * OK handler for the not-a-directory error, behaving like PathNotExistDismissListener. The field
 * gets the current directory's absolute path back, takes focus and has all its text selected, and
 * pathView must be an EditText for the cast.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * パスが間違っていることを表示したあとのアクション
 *
 */
final class PathWrongDismissListener implements DialogInterface.OnClickListener {
    
    /** 親リスナ */
    final PathEditorActionListener2 owner;
    
    /**
     * コンストラクタ
     * @param owner 親リスナ
     */
    PathWrongDismissListener(final PathEditorActionListener2 owner) {
        this.owner = owner;
    }

    /**
     * もとのパスに戻し、再度確認を促す
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        owner.activity.pathView.setText(owner.activity.currentDir.getAbsolutePath());
        owner.activity.pathView.requestFocus();
        ((EditText) owner.activity.pathView).selectAll();
    }
}
