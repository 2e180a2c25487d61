/*
 * Handles a dialog button click by deleting the stored entry with the given id through
 * BookmarkLoader. If the deletion throws, an error alert is shown, and its OK button is wired to a
 * DeleteErrorOkListener.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.veltebex.android.neofilerfree.BookmarkLoader;
import com.veltebex.android.neofilerfree.R;

final class DeleteDataClickListener implements DialogInterface.OnClickListener
{
	final TextEditorActivity activity;
	private final long id;
	
	DeleteDataClickListener(final TextEditorActivity act, final long bookmarkId)
	{
		this.activity = act; 
		this.id = bookmarkId;
	}
	
	public void onClick(final DialogInterface d, final int which)
	{
		try
		{
			new BookmarkLoader(this.activity).deleteById(this.id);
		}
		catch(final Throwable ex)
		{
			// Throwable is caught, so errors as well as exceptions end in this alert instead of
			// leaving the click handler.
			final AlertDialog errAlert = new AlertDialog.Builder(this.activity)
			.setTitle(R.string.error_dialog_title).setMessage(R.string.delete_data_failed_error)
			.setPositiveButton(R.string.dialog_ok, new DeleteErrorOkListener(this))
			.setIcon(android.R.drawable.ic_dialog_alert).create();

			// Not cancelable: the back key does not close the alert; only its OK button does.
			errAlert.setCancelable(false);
			errAlert.show();
		}
	}
}
