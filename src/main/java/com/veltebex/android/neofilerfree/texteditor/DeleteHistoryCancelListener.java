/*
 * Handles the "no" button of the missing-file dialog by doing nothing, so the dialog closes and
 * the history entry stays in place.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * 確認ダイアログの「いいえ」クリック時のリスナクラスです。
 */
final class DeleteHistoryCancelListener implements DialogInterface.OnClickListener
{
	final MissingFileClickListener parent;

	DeleteHistoryCancelListener(MissingFileClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int button)
	{
	}

}
