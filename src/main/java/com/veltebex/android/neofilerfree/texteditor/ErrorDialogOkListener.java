/*
 * OK-button listener for the missing-path alert; it keeps the listener that created it and does
 * nothing on click.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class ErrorDialogOkListener implements DialogInterface.OnClickListener
{
	final PathChoiceClickListener parent;
	
	ErrorDialogOkListener(final PathChoiceClickListener par)
	{
		this.parent = par;
	}
	
	public void onClick(final DialogInterface dialog, final int which)
	{
	}
}
