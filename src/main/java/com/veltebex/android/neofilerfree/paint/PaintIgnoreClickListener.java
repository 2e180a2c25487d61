/*
 * Click listener for a paint dialog button that ignores the click, so pressing it triggers no
 * action in the activity.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;

final class PaintIgnoreClickListener implements DialogInterface.OnClickListener
{
	final PaintActivity activity;
	
	//constructor
	PaintIgnoreClickListener(PaintActivity activity)
	{
		this.activity = activity;
	}
	
////////////////////
	
	public final void onClick(DialogInterface dialog, int which) {} //ignore
}
