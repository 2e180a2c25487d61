/*
 * OK handler for the no-gesture-data alert with an empty body; pressing OK only closes the alert.
 */
package com.veltebex.android.ui;

import android.content.DialogInterface;

final class NoDataOkListener implements DialogInterface.OnClickListener
{
	final GestureItemMenuListener parent;

	NoDataOkListener(GestureItemMenuListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
