/*
 * Handles a tap in a list of recent files: closes the list dialog, then checks whether the file at
 * the tapped row still exists. If it does, opening is posted to the activity's handler as an
 * OpenRecentFileTask. If not, a non-cancelable yes/no dialog offers to delete the history entry
 * through the history database.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.veltebex.android.neofilerfree.R;

import java.io.File;

/**
 * クリック時のリスナクラスです。
 */
final class MissingFileClickListener implements AdapterView.OnItemClickListener
{
	final TextEditorActivity activity;

	private final AlertDialog dialog;
	/**
	 * Parallel rows indexed by list position: row 0 holds Long IDs, row 1 path strings, and row 2
	 * the strings later passed to loadFile.
	 */
	private final Object[][] items;
	private final HistoryDatabase deleter;

	MissingFileClickListener(
		TextEditorActivity activity,
		AlertDialog dialog,
		Object[][] items,
		HistoryDatabase deleter)
	{
		this.activity = activity;
		this.dialog = dialog;
		this.items = items;
		this.deleter = deleter;
	}

	@Override
	public final void onItemClick(
		AdapterView<?> parent,
		View view,
		int position,
		long id)
	{
		try
		{
			dialog.dismiss();
		}
		catch (Throwable e)
		{
		}

		File file = new File((String)(items[1][position]));

		if (file.exists())
		{
			// Posting makes the open run later on the handler's thread, after this click callback
			// has returned.
			activity.handler.post(new OpenRecentFileTask(this, file, items, position));
		}
		else
		{
			AlertDialog d = new AlertDialog
				.Builder(activity)
				.setTitle(R.string.error_dialog_title)
				.setMessage(R.string.texteditor_file_not_found_and_delete_history_confirm)
				.setPositiveButton(R.string.dialog_yes, new DeleteHistoryConfirmListener(this, deleter, items, position))
				.setNegativeButton(R.string.dialog_no, new DeleteHistoryCancelListener(this))
				.setIcon(android.R.drawable.ic_dialog_alert)
				.create();

			// Not cancelable, so the user must answer yes or no.
			d.setCancelable(false);
			d.show();
		}
	}

}
