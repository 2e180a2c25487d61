/*
 * OK handler for the empty line number error: reopens dialog 121 through the activity reached via
 * the parent jump listener, and keeps no other state.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class JumpLineEmptyOkListener implements DialogInterface.OnClickListener
{
	final JumpLineClickListener parent;

	JumpLineEmptyOkListener(JumpLineClickListener parent)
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
