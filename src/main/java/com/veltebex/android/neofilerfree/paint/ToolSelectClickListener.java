/*
 * Click handler that asks PaintActivity to show its app dialog with id 2; showAppDialog builds the
 * dialog.
 */
package com.veltebex.android.neofilerfree.paint;

import android.view.View;

final class ToolSelectClickListener implements View.OnClickListener
{
	final PaintActivity activity;

	ToolSelectClickListener(PaintActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.showAppDialog(2);
	}
}
