/*
 * Dialog button listener whose click does nothing, so the button's default dismissal is its only
 * effect; it keeps just the activity reference.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * クリック時に何もしないリスナクラスです。
 */
final class EmptyDialogClickListener implements DialogInterface.OnClickListener
{
	final TextEditorActivity activity;

	EmptyDialogClickListener(TextEditorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int button)
	{
	}
}
