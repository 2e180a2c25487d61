/*
 * Click listener for a paint dialog button that does nothing, so a press has no effect beyond what
 * the dialog itself does.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;

final class PaintEmptyClickListener implements DialogInterface.OnClickListener
{
	final PaintActivity activity;
	
	//constructor
	PaintEmptyClickListener(PaintActivity activity)
	{
		this.activity = activity;
	}
	
////////////////////
	
	public final void onClick(DialogInterface dialog, int which) {}
}
