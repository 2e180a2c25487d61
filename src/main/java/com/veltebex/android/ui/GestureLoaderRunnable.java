/*
 * Builds one thumbnail bitmap per gesture id, loading the gesture library from configPath on first
 * use, then posts a list refresh to the activity's handler. On any Throwable it logs the formatted
 * exception and posts an error dialog naming the config path. In both cases the progress indicator
 * is dismissed at the end.
 */
package com.veltebex.android.ui;

import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.graphics.Bitmap;
import android.util.Log;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.util.ExceptionFormatter;

import java.util.ArrayList;

final class GestureLoaderRunnable implements Runnable
{
	final GestureListActivity activity;

	GestureLoaderRunnable(GestureListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		try
		{
			// A new array sized to gestureIds replaces the old one, so every slot starts null.
			activity.thumbnails = new Bitmap[activity.gestureIds.length];

			if (activity.gestureLibrary == null)
			{
				activity.gestureLibrary = GestureLibraries.fromFile(activity.configPath);
				activity.gestureLibrary.load();
			}

			for (int i = 0; i < activity.gestureIds.length; i++)
			{
				ArrayList<Gesture> gestures = activity.gestureLibrary.getGestures(activity.gestureIds[i]);
				if (gestures != null)
				{
					int entryCount = gestures.size();
					for (int j = 0; j < entryCount; j++)
					{
						Gesture gesture = gestures.get(j);
						// Each new bitmap replaces and recycles the previous one for the same id,
						// so an id with several gestures keeps only its last; the color argument
						// of Gesture.toBitmap is the stroke color.
						Bitmap b = gesture.toBitmap(activity.thumbnailSize, activity.thumbnailSize, 0, (int) activity.backgroundColor);

						if (activity.thumbnails[i] != null)
						{
							activity.thumbnails[i].recycle();
							activity.thumbnails[i] = null;
						}
						activity.thumbnails[i] = b;
					}
				}
				else
				{
					if (activity.thumbnails[i] != null)
					{
						activity.thumbnails[i].recycle();
						activity.thumbnails[i] = null;
					}
				}
			}

			activity.handler.post(new ListRefreshRunnable(this));
		}
		catch (Throwable e)
		{
			Log.e("NeoFiler Free", ExceptionFormatter.format(e));

			String message = activity.getText(R.string.get_data_failed_error).toString() + "\n\n" + activity.configPath;
			activity.handler.post(new LoadErrorRunnable(this, message));
		}
		finally
		{
			// dismissProgress runs on both success and failure.
			activity.dismissProgress();
		}
	}
}
