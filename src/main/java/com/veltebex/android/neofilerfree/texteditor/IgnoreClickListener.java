/*
 * Dialog button listener that ignores the click; the dialog's default button handling closes it
 * and no activity state changes.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class IgnoreClickListener implements DialogInterface.OnClickListener
{
	final TextEditorActivity activity;

	IgnoreClickListener(TextEditorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int button)
	{
	}
}
