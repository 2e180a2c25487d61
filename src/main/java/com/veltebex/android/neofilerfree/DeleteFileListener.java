/*
 * On confirmation, deletes one bookmark row by its ID through a new BookmarkLoader built on the
 * saver activity. Any Throwable from creating the loader or deleting is caught and turned into a
 * non-cancelable error dialog whose OK handler, DeleteRetryErrorDismissListener, does nothing.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 削除確認ダイアログからの確認時
 *
 */
final class DeleteFileListener implements DialogInterface.OnClickListener {
    
    /** アクティビティ */
    final SaverActivity activity;
    
    /** ID */
    private final long bookmarkId;
    
    /**
     * コンストラクタ
     * @param activity アクティビティ
     * @param bookmarkId ID
     */
    DeleteFileListener(final SaverActivity activity, final long bookmarkId) {
        this.activity = activity;
        this.bookmarkId = bookmarkId;
    }

    /**
     * 対象のブックマークを削除する
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        // Catching Throwable rather than only Exception means even errors from the database layer
        // end in the failure dialog instead of escaping this dialog callback.
        try {
            BookmarkLoader bookmarkDB = new BookmarkLoader(activity);
            bookmarkDB.deleteById(bookmarkId);
        } catch (Throwable e) {
            //削除失敗ダイアログを出す
            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.error_dialog_title)
                .setMessage(R.string.delete_data_failed_error)
                .setPositiveButton(R.string.dialog_ok,
                        new DeleteRetryErrorDismissListener(this))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .create();
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }
}
