/*
 * Stores the given name as the activity's candidate name and reopens the compress name dialog, so
 * the user returns to the name prompt.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class ZipNameRetryListener implements DialogInterface.OnClickListener {
	final ZipNameConfirmListener owner;
	
	private final String targetName;
	
	ZipNameRetryListener(ZipNameConfirmListener owner, String targetName)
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
