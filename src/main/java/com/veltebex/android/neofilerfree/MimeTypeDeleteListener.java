/*
 * Deletes the record whose _id equals the activity's selectedId from MimeTypeProvider's content
 * URI. When the resolver reports any row count other than exactly one, it shows a non-cancelable
 * error dialog whose OK handler, DeleteErrorDismissListener2, does nothing.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;

/**
 * 確認ダイアログの「はい」が押された
 */
final class MimeTypeDeleteListener implements DialogInterface.OnClickListener {
    
    /** アクティビティ */
    final MimeTypeSettingsActivity activity;

    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    MimeTypeDeleteListener(final MimeTypeSettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * 対象のデータを削除する
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        ContentResolver cr = activity.getContentResolver();
        // The id is bound to "_id=?" as a selection argument rather than concatenated into the
        // text. A count of 0 and a count of 2 or more are both treated as failure.
        if (cr.delete(MimeTypeProvider.CONTENT_URI,
                "_id=?",
                new String[] {String.valueOf(activity.selectedId)}) != 1) {
            //削除失敗
            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.error_dialog_title)
                .setMessage(R.string.delete_data_failed_error)
                .setPositiveButton(R.string.dialog_ok, new DeleteErrorDismissListener2(this))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .create();
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }
}
