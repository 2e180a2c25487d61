/*
 * Deletes one bookmark by id when its dialog button is clicked, using a BookmarkLoader made from
 * the chooser activity. Any throwable from the delete is caught and reported in a modal error
 * dialog whose OK does nothing, so the chooser stays open either way.
 */
package com.veltebex.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.veltebex.android.neofilerfree.BookmarkLoader;
import com.veltebex.android.neofilerfree.R;

final class GestureFileDeleteListener implements android.content.DialogInterface.OnClickListener {

    final GestureFileChooserActivity activity;
    private final long bookmarkId;
    
    
    GestureFileDeleteListener(GestureFileChooserActivity activity, long bookmarkId) {
        this.activity = activity;
        this.bookmarkId = bookmarkId;
    }

    public void onClick(DialogInterface dialog, int which) {
        try {
            new BookmarkLoader(this.activity).deleteById(this.bookmarkId);
        }
        catch (Throwable e) {
            AlertDialog errorDialog = new AlertDialog.Builder(this.activity)
                    .setTitle(R.string.error_dialog_title)
                    .setMessage(R.string.delete_data_failed_error)
                    .setPositiveButton(R.string.dialog_ok, new GestureFileDeleteErrorOkListener(this))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .create();
            errorDialog.setCancelable(false);
            errorDialog.show();
        }
    }
}
