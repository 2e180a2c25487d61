/*
 * Removes the selected gesture entry from the library, saves it, frees that row's thumbnail and
 * refreshes the list. Any failure instead posts an update-failed message to the activity's
 * handler.
 */
package com.veltebex.android.ui;

import android.content.DialogInterface;

import com.veltebex.android.neofilerfree.R;

final class GestureDeleteListener implements DialogInterface.OnClickListener
{
	final GestureListActivity activity;

	GestureDeleteListener(GestureListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		try
		{
			String key = activity.gestureIds[activity.selectedIndex];

			// Removal and save come first, so if either throws, the thumbnail, the changed mark
			// and the list are left untouched.
			activity.gestureLibrary.removeEntry(key);
			activity.gestureLibrary.save();
			if (activity.thumbnails[activity.selectedIndex] != null)
			{
				activity.thumbnails[activity.selectedIndex].recycle();
				activity.thumbnails[activity.selectedIndex] = null;
			}

			activity.markChanged();
			activity.adapter.notifyDataSetChanged();
			activity.listView.setSelection(activity.selectedIndex);
			activity.listView.requestFocus();
		}
		catch (Throwable e)
		{
			String message = activity.getText(R.string.update_data_failed_error).toString();
			activity.handler.post(new ColorChooserErrorRunnable(this, message));
		}
	}
}
