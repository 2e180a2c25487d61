/*
 * Dialog button handler for ShortcutCreateActivity that takes no action, so the button press only
 * closes the alert.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class ShortcutDismissListener implements DialogInterface.OnClickListener
{
	final ShortcutCreateActivity activity;
	
	ShortcutDismissListener(ShortcutCreateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	final public void onClick(DialogInterface dialog, int which) 
	{
		//Do nothing
	}
}
