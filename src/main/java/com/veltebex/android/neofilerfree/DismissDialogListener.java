/*
 * Dialog button handler for SearchActivity that takes no action, so pressing the button only
 * closes the alert through its default behavior.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	
	final SearchActivity activity;
	
	DismissDialogListener(SearchActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	final public void onClick(DialogInterface dialog, int id) 
	{
		//Do nothing
	}
}
