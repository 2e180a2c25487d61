/*
 * Cancel listener for a paint dialog that ignores the cancel event, so cancelling has no effect
 * beyond the dialog closing.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;

final class PaintCancelListener2 implements DialogInterface.OnCancelListener
{
	final PaintActivity activity;
	
	PaintCancelListener2(PaintActivity activity)
	{
		this.activity = activity;
	}
	
////////////////////
	
	public final void onCancel(DialogInterface dialog) {} //do nothing
}
