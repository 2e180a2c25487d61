package com.veltebex.android.ui;

import android.view.View;

import com.veltebex.android.neofilerfree.NavigationEntry;

import java.io.File;

/**
 * Moves up one level, but never above the root directory, and restores the list selection stored
 * in the history entry for the parent.
 */
final class ParentDirectoryClickListener implements android.view.View.OnClickListener
{
	final GestureFileChooserActivity activity;

	ParentDirectoryClickListener(GestureFileChooserActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (!activity.currentDirectory.getAbsolutePath().equals(GestureFileChooserActivity.rootDirectory.getAbsolutePath()))
		{
			String base = GestureFileChooserActivity.baseDirectory.getAbsolutePath();
			String current = activity.currentDirectory.getAbsolutePath();
			// At the base directory the history is cleared and the list moves to the base's parent
			// at the top.
			if (!current.equals(base))
			{
				if (current.startsWith(base))
				{
					String parentPath = activity.currentDirectory.getParent();
					int selection = 0;
					// The history is searched from the newest entry, and only the latest match for
					// the parent path is removed and used.
					for (int i = activity.history.size() - 1; i >= 0; i--)
					{
						NavigationEntry e = activity.history.get(i);
						if (e.name.equals(parentPath))
						{
							activity.history.remove(i);
							selection = e.iconNo;
							break;
						}
					}
					activity.currentDirectory = activity.currentDirectory.getParentFile();
					activity.loadDirectory(activity.currentDirectory, activity.fileList, selection);
					return;
				}
				else
				{
					// When outside the base tree, the path goes to the plain parent while one
					// exists.
					File f = activity.currentDirectory.getParentFile();
					if (f != null)
					{
						String parentPath = f.getAbsolutePath();
						int selection = 0;
						for (int i = activity.history.size() - 1; i >= 0; i--)
						{
							NavigationEntry e = activity.history.get(i);
							if (e.name.equals(parentPath))
							{
								activity.history.remove(i);
								selection = e.iconNo;
								break;
							}
						}
						activity.currentDirectory = f;
						activity.loadDirectory(activity.currentDirectory, activity.fileList, selection);
						return;
					}
					else
					{
						// 基準フォルダの祖先のうち、現在のフォルダの直下にあるものを探す
						f = GestureFileChooserActivity.baseDirectory;
						File sf = GestureFileChooserActivity.baseDirectory.getParentFile();
						while (!sf.getAbsolutePath().equals(current))
						{
							f = sf;
							sf = sf.getParentFile();
						}
						activity.currentDirectory = f;
					}
				}
			}
			else
			{
				activity.history.clear();
				activity.currentDirectory = activity.currentDirectory.getParentFile();
			}
			activity.loadDirectory(activity.currentDirectory, activity.fileList, 0);
		}
	}
}
