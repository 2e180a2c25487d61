/*
 * Maps the paint view's current mode to an app dialog: mode 0 shows dialog 6, mode 1 shows dialog
 * 7 and mode 2 shows dialog 5. Mode 3 and any other value show nothing.
 */
package com.veltebex.android.neofilerfree.paint;

import android.view.View;

final class ToolSwitchClickListener implements View.OnClickListener
{
	final PaintActivity activity;

	ToolSwitchClickListener(PaintActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public final void onClick(View view)
	{
		switch(activity.paintView.getMode())
		{
		case 0:
			activity.showAppDialog(6);
			break;

		case 1:
			activity.showAppDialog(7);
			break;

		case 2:
			activity.showAppDialog(5);
			break;

		case 3:
		default:
			break;
		}
	}
}
