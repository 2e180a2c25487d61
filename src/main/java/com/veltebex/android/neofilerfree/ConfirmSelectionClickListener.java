/*
 * Collects the names of every checked row in the chooser's file adapter and returns them to the
 * caller as a String array extra with RESULT_OK, then finishes the activity. When no row is
 * checked, it instead shows a non-cancelable error dialog whose OK handler is a
 * NoSelectionDialogListener, and the chooser stays open.
 */
package com.veltebex.android.neofilerfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

/**
 * 「OK」ボタンクリックリスナ
 */
final class ConfirmSelectionClickListener implements View.OnClickListener {
    
    /** アクティビティ */
    final MultipleFileChooserActivity activity;
    
    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    ConfirmSelectionClickListener(final MultipleFileChooserActivity activity) {
        this.activity = activity;
    }

    /**
     * 選択したアイテム数が0ならエラー
     * させて終了しない。
     * それ以外の場合はファイル名を引数にしてコールする元の画面に戻る。
     */
    public final void onClick(final View v) {
        int count = activity.fileAdapter.getCount();
        ArrayList<String> selFileNames = new ArrayList<String>();
        // Only the bare file name is collected, not the full path, and names keep adapter order;
        // for example, rows 0 and 2 checked give a two-element list in that order.
        for (int i = 0; i < count; i++) {
            if (activity.fileAdapter.isChecked(i)) {
                File file = activity.fileAdapter.getFile(i);
                selFileNames.add(file.getName());
            }
        }
        if (selFileNames.size() == 0) {
            //選択していない
            AlertDialog alertDialog = new AlertDialog.Builder(activity)
            .setTitle(R.string.error_dialog_title)
            .setMessage(R.string.not_select_file)
            .setPositiveButton(R.string.dialog_ok, new NoSelectionDialogListener(this))
            .setIcon(android.R.drawable.ic_dialog_alert)
            .create();
            // Because the dialog cannot be cancelled, the OK button and its listener are the only
            // way to close it.
            alertDialog.setCancelable(false);
            alertDialog.show();
            return;
        }
        Intent retData = new Intent();
        // Callers must read the selected names under this exact extra key.
        retData.putExtra("com.veltebex.android.neofilerfree.MultipleFileChooserSelectedFileNames",
                selFileNames.toArray(new String[selFileNames.size()]));
        activity.setResult(Activity.RESULT_OK, retData);
        activity.finish();
    }
}
