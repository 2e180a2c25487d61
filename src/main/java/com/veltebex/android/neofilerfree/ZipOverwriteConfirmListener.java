/*
 * Stores the clashing name as the activity's candidate name and reopens the compress name dialog,
 * so the user can edit that name and try again.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class ZipOverwriteConfirmListener implements DialogInterface.OnClickListener {
	final ZipNameConfirmListener owner;
	
	private final String targetName;
	
	ZipOverwriteConfirmListener(ZipNameConfirmListener owner, String targetName)
	{
		this.owner = owner;
		this.targetName = targetName;
	}
	
	@Override
	final public void onClick(DialogInterface dialog, int id) 
	{
		owner.activity.candidateName = targetName;
		owner.activity.showActionDialog(owner.activity.DIALOG_COMPRESS_NAME);
	}
}
