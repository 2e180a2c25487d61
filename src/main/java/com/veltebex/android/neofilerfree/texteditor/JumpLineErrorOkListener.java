/*
 * OK handler for the error shown when parsing or moving to the line throws: reopens dialog 121
 * through the parent jump listener's activity.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class JumpLineErrorOkListener implements DialogInterface.OnClickListener
{
	final JumpLineClickListener parent;

	JumpLineErrorOkListener(JumpLineClickListener parent)
	{
		this.parent = parent;
	}

	/**
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int button)
	{
		parent.activity.openDialog(121);
	}
}
