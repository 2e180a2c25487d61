/*
 * Stores the given name as the activity's candidate name and reopens the rename dialog, so the
 * user returns to the rename prompt with that name kept.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class SaveNameListener implements DialogInterface.OnClickListener
{
	private final String name;
	final RenameConfirmListener owner;
	
	SaveNameListener(RenameConfirmListener owner, String name)
	{
		this.owner = owner;
		this.name = name;
	}
	
	@Override
	final public void onClick(DialogInterface dialog, int which) 
	{
		owner.activity.candidateName = name;
		owner.activity.showActionDialog(owner.activity.DIALOG_RENAME);
	}
}
