/*
 * Deletes one stored record by its id through BookmarkLoader when the save-directory chooser's
 * dialog button is pressed. If anything is thrown, it shows a non-cancellable error alert.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.veltebex.android.neofilerfree.BookmarkLoader;
import com.veltebex.android.neofilerfree.R;

final class SaveDirDeleteDataListener implements
		DialogInterface.OnClickListener {
	final TextFileSaveDirectoryChooserActivity activity;
	/**
	 * The row id fixed when the dialog was built, passed unchanged to deleteById.
	 */
	private final long dataId;
	
	SaveDirDeleteDataListener(final TextFileSaveDirectoryChooserActivity activ, final long id) {
		this.activity = activ;
		this.dataId = id;
	}
	public final void onClick(final DialogInterface dialog, final int whichButton) {
		try {
			final BookmarkLoader deleteDb = new BookmarkLoader(this.activity);
			deleteDb.deleteById(this.dataId);
		} catch (Throwable e) {
			final AlertDialog dialog2 = new AlertDialog.Builder(this.activity)
			.setTitle(R.string.error_dialog_title)
			.setMessage(R.string.delete_data_failed_error)
			.setPositiveButton(R.string.dialog_ok,
					new SaveDirDeleteErrorDismissListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert).create();
			dialog2.setCancelable(false);
			dialog2.show();
		}
	}
}
