/*
 * Dialog button handler for ShortcutCreateActivity that takes no action, so pressing it only
 * closes the alert by default.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class ShortcutDialogDismissListener implements DialogInterface.OnClickListener
{
	final ShortcutCreateActivity activity;
	
	ShortcutDialogDismissListener(ShortcutCreateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	final public void onClick(DialogInterface dialog, int id) 
	{
		//Do nothing
	}
}
