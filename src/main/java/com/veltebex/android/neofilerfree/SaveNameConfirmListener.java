/*
 * Validates the file name typed into the dialog's EditText and picks the next step of saving.
 * Empty names, and names of existing directories, show a non-cancelable error whose OK handler
 * reopens dialog 210. An existing regular file leads to dialog 211, and a new name goes straight
 * to SaverActivity.saveFile.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;

/**
 * 入力名確認リスナー。
 *
 */
final class SaveNameConfirmListener implements DialogInterface.OnClickListener {

    /** 入力フィールド */
    private final EditText editText;
    
    /** アクティビティ */
    final SaverActivity activity;
    
    /**
     * コンストラクタ
     * @param activity アクティビティ
     * @param editText 入力フィールド
     */
    SaveNameConfirmListener(final SaverActivity activity, final EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    /**
     * 名前が正しく入力されたかの確認をする。
     * 存在しないなら保存をすすめる。
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        String name = editText.getText().toString();
        // The name is stored before any check, so candidateName holds the typed name on every
        // branch, including the one that opens dialog 211.
        activity.candidateName = name;
        if (name.length() == 0) {
            //名前が入っていない
            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.error_dialog_title)
                .setMessage(R.string.name_empty_error)
                .setPositiveButton(R.string.dialog_ok,
                        new EmptyNameRetryListener(this, name))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .create();
            alertDialog.setCancelable(false);
            alertDialog.show();
            return;
        }
        
        //すでに同じ名前のファイルが存在しないか確認して名前の正当性を確認
        File file = new File(activity.currentDir.getAbsolutePath() + "/" + name);
        if (file.exists()) {
            //すでにある・・・ディレクトリ？
            if (file.isDirectory()) {
                //すでにディレクトリがある
                AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.error_dialog_title)
                    .setMessage(R.string.same_name_folder_exist)
                    .setPositiveButton(R.string.dialog_ok,
                            new DirExistsRetryListener(this, name))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .create();
                alertDialog.setCancelable(false);
                alertDialog.show();
            } else {
                //ファイル・・・上書きしてよいか問い合わせ
                activity.showActionDialog(211);
            }
        } else {
            //存在しない
            //保存をすすめる
            SaverActivity.saveFile(activity, file);
        }
    }
}
