/*
 * OK handler for the shortcut creation failure alert. It takes no action, so the alert simply
 * closes and the activity stays open.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class ShortcutFailureDismissListener implements DialogInterface.OnClickListener
{
	final ShortcutConfirmListener owner;
	
	ShortcutFailureDismissListener(ShortcutConfirmListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	final public void onClick(DialogInterface dialog, int which) 
	{
		//Do nothing
	}
}
