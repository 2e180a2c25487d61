/*
 * Acts on a choice in the paint menu dialog. Item 0 shows the activity's app dialog 3, item 1
 * opens the text style settings screen with request code 105, and any other index does nothing.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;
import android.content.Intent;

final class PaintMenuClickListener2 implements DialogInterface.OnClickListener
{
	final PaintActivity activity;
	
	//constructor
	PaintMenuClickListener2(PaintActivity activity)
	{
		this.activity = activity;
	}
	
////////////////////
	
	public final void onClick(DialogInterface dialog, int which)
	{
		// A dismiss failure is swallowed so the chosen action still runs.
		try
		{
			dialog.dismiss(); //close the dialog
		}
		catch(Throwable e){}
		
		switch(which)
		{
		case 0:
		{
			activity.showAppDialog(3);
			break;
		}
		case 1: //text style
		{
			Intent intent = new Intent
				(activity.getApplication(), PaintTextStyleSettingsActivity.class);
			activity.startActivityForResult(intent, 105);
			break;
		}
		default: break;
		}
	}
}
