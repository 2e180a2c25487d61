/*
 * On OK, saves the sent content through SaverActivity.saveFile to the file named candidateName in
 * the current directory, joining the two with "/". candidateName must already hold the name when
 * this runs.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

import java.io.File;

/**
 * 上書きの是非をたずねる問いに対して「OK」を押した場合のリスナ。
 *
 */
final class OverwriteFileListener implements DialogInterface.OnClickListener {
    
    /** アクティビティ */
    final SaverActivity activity;
    
    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    OverwriteFileListener(final SaverActivity activity) {
        this.activity = activity;
    }

    /**
     * 入力された名前のファイルへ保存処理をする。
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        SaverActivity.saveFile(activity, new File(activity.currentDir.getAbsolutePath()
                + "/" + activity.candidateName));
    }
}
