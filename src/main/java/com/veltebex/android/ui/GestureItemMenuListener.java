/*
 * Handles a choice in the gesture item menu: item 0 opens the create activity for the selected
 * row, and item 1 opens dialog 19 when that row has a thumbnail.
 */
package com.veltebex.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.veltebex.android.neofilerfree.R;

final class GestureItemMenuListener implements DialogInterface.OnClickListener
{
	final GestureListActivity activity;

	GestureItemMenuListener(GestureListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		try
		{
			// Dismissal failures are ignored so the chosen action still runs.
			dialog.dismiss();
		}
		catch (Throwable e)
		{
		}

		switch (which)
		{
			case 0:
				activity.startCreateActivity(activity.selectedIndex);
				break;

			case 1:
				// A null thumbnail means the loader found no gestures for this entry, so a no-data
				// alert is shown instead; any other index does nothing.
				if (activity.thumbnails[activity.selectedIndex] != null)
				{
					activity.showGestureDialog(19);
				}
				else
				{
					AlertDialog errorDialog = new AlertDialog.Builder(activity)
							.setTitle(R.string.error_dialog_title)
							.setMessage(R.string.gesture_no_data_message)
							.setPositiveButton(R.string.dialog_ok, new NoDataOkListener(this))
							.setIcon(android.R.drawable.ic_dialog_alert)
							.create();
					errorDialog.setCancelable(false);
					errorDialog.show();
				}
				break;

			default:
		}
	}
}
