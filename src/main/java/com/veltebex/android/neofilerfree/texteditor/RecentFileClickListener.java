package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * クリック時のリスナクラスです。
 */
final class RecentFileClickListener implements AdapterView.OnItemClickListener
{
	final TextEditorActivity activity;

	private final AlertDialog dialog;

	RecentFileClickListener(
		TextEditorActivity activity,
		AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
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

		// Row 0 of pathItems holds Long path IDs and row 2 holds path strings, both indexed by
		// list position.
		long pathID = ((Long)(activity.pathItems[0][position])).longValue();
		String filePath = (String)(activity.pathItems[2][position]);

		// The list is released before opening, so it must be read before this line.
		activity.pathItems = null;
		activity.openRecentFile(pathID, filePath);
	}
}
