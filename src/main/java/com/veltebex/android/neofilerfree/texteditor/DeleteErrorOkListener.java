/*
 * OK-button listener for the delete-failure alert; it keeps the listener that created it and does
 * nothing on click.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class DeleteErrorOkListener implements DialogInterface.OnClickListener
{
	final DeleteDataClickListener parent;
	
	DeleteErrorOkListener(final DeleteDataClickListener par)
	{
		this.parent = par;
	}
	
	public void onClick(final DialogInterface dialog, final int which)
	{
	}
}
