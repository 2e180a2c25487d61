/*
 * Cancel handler that asks the activity to close dialog 122, the same code the view menu records;
 * it holds only the activity reference.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class ReplaceCancelListener implements DialogInterface.OnCancelListener
{
	final TextEditorActivity activity;

	ReplaceCancelListener(TextEditorActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
	 */
	@Override
	public final void onCancel(DialogInterface dialog)
	{
		activity.closeDialog(122);
	}
}
