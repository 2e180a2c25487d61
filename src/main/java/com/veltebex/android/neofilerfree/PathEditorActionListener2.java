/*
 * Handles the editor action on the saver's path field. It normalizes the typed text into an
 * absolute path, checks that the path exists and is a directory, and then either switches to it or
 * restores the field. A missing path and a non-directory each get a non-cancelable error dialog
 * whose OK handler resets the field to the current directory and selects it. Every branch returns
 * false, so the action is not reported as consumed.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

import java.io.File;

/**
 * パス表示部分での[DONE]の入力
 *
 */
final class PathEditorActionListener2 implements TextView.OnEditorActionListener {
    
    /** アクティビティ */
    final SaverActivity activity;
    
    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    PathEditorActionListener2(final SaverActivity activity) {
        this.activity = activity;
    }

    /**
     * ディレクトリが存在すれば、カレントを移動させる。
     * 存在しない場合はエラーを表示する。
     * 
     */
    public final boolean onEditorAction(final TextView v, final int actionId,
            final KeyEvent event) {
        String pathIn = v.getText().toString();
        
        //先頭に/を付けて正しいパスを作る
        if (pathIn.length() == 0) {
            pathIn = SaverActivity.rootDir.getAbsolutePath();
            v.setText(pathIn);
        } else if (!pathIn.startsWith("/")) {
            pathIn = "/" + pathIn;
        }
        
        File file = new File(pathIn);
        if (!file.exists()) {
            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.error_dialog_title)
                .setMessage(R.string.path_not_exist_error)
                .setPositiveButton(R.string.dialog_ok, new PathNotExistDismissListener(this))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .create();
            alertDialog.setCancelable(false);
            alertDialog.show();
            return false;
        }
        if (!file.isDirectory()) {
            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.error_dialog_title)
                .setMessage(R.string.path_wrong_error)
                .setPositiveButton(R.string.dialog_ok, new PathWrongDismissListener(this))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .create();
            alertDialog.setCancelable(false);
            alertDialog.show();
            return false;
        }
        
        // Switching to a different directory clears the navigation history and loads with 0
        // entries to remove. Re-entering the current directory only rewrites the field with its
        // absolute path.
        if (!activity.currentDir.getAbsolutePath().equals(file.getAbsolutePath())) {
            //同じフォルダでなければ変更
            //ナビゲーション・リストはクリア
            activity.navHistory.clear();
            activity.currentDir = file;
            activity.loadDirectory(activity.currentDir, null, false, activity.fileAdapter,
                    0, null);
        } else {
            //そうでない場合はパスを上書き
            activity.pathView.setText(activity.currentDir.getAbsolutePath());
        }
        return false;
    }
}
