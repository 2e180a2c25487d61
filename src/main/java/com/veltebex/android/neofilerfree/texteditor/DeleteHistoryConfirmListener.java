/*
 * Handles the "yes" button of the missing-file dialog by deleting the tapped history entry from
 * the history database by its ID.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * 確認ダイアログの「はい」クリック時のリスナクラスです。
 */
final class DeleteHistoryConfirmListener implements DialogInterface.OnClickListener
{
	final MissingFileClickListener parent;

	private final HistoryDatabase deleter;
	private final Object[][] items;
	private final int position;

	DeleteHistoryConfirmListener(
		MissingFileClickListener parent,
		HistoryDatabase deleter,
		Object[][] items,
		int position)
	{
		this.parent = parent;
		this.deleter = deleter;
		this.items = items;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int button)
	{
		// Row 0 of items holds boxed Long IDs indexed by the tapped list position; a value of
		// another type there would make the cast throw ClassCastException.
		deleter.deleteById(((Long)(items[0][position])).longValue());
	}

}
