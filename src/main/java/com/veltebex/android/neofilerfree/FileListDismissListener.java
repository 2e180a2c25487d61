/*
 * Button handler for dialogs in AbstractFileListActivity that takes no action, leaving the alert's
 * own dismissal as its only effect.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class FileListDismissListener implements DialogInterface.OnClickListener
{
	final AbstractFileListActivity activity;
	
	FileListDismissListener(AbstractFileListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	final public void onClick(DialogInterface dialog, int id) 
	{
		//Do nothing
	}
}
