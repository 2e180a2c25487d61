package com.veltebex.android.ui;

import android.content.DialogInterface;

import com.veltebex.android.neofilerfree.R;

/**
 * Removes the selected gesture from the library, saves it, frees the entry's thumbnail and
 * refreshes the list.
 */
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
			String key = activity.gestureNames[activity.selectedPosition];

			activity.gestureLibrary.removeEntry(key);
			// save runs right after the removal, so if saving fails the entry is already gone in
			// memory.
			activity.gestureLibrary.save();
			if (activity.gestureBitmaps[activity.selectedPosition] != null)
			{
				activity.gestureBitmaps[activity.selectedPosition].recycle();
				activity.gestureBitmaps[activity.selectedPosition] = null;
			}

			activity.refreshEntryList();
			activity.listAdapter.notifyDataSetChanged();
			// The same position is reselected, and after the removal it points to the next entry.
			activity.listView.setSelection(activity.selectedPosition);
			activity.listView.requestFocus();
		}
		catch (Throwable e)
		{
			String message = activity.getText(R.string.update_data_failed_error).toString();
			// The error is reported through a posted runnable instead of being rethrown.
			activity.handler.post(new ColorChooserErrorRunnable(this, message));
		}
	}
}
