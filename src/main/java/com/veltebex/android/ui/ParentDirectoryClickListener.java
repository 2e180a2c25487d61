/*
 * Moves the file chooser up one directory unless it is already at rootDir, restoring the list
 * selection recorded in navHistory when an entry matches the new directory. At sdCardDir itself
 * the history is cleared. Outside sdCardDir, when the current folder has no parent, it steps to
 * the child of the current folder that leads toward sdCardDir.
 */
package com.veltebex.android.ui;

import android.view.View;

import com.veltebex.android.neofilerfree.NavigationEntry;

import java.io.File;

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
		if (!activity.currentDir.getAbsolutePath().equals(GestureFileChooserActivity.rootDir.getAbsolutePath()))
		{
			String base = GestureFileChooserActivity.sdCardDir.getAbsolutePath();
			String current = activity.currentDir.getAbsolutePath();
			if (!current.equals(base))
			{
				if (current.startsWith(base))
				{
					String parentPath = activity.currentDir.getParent();
					int selection = 0;
					// Searches history from the newest entry, removes the first whose name equals
					// the parent path, and uses its iconNo as the selection passed to
					// reloadDirectory; with no match the selection is 0.
					for (int i = activity.navHistory.size() - 1; i >= 0; i--)
					{
						NavigationEntry e = activity.navHistory.get(i);
						if (e.name.equals(parentPath))
						{
							activity.navHistory.remove(i);
							selection = e.iconNo;
							break;
						}
					}
					activity.currentDir = activity.currentDir.getParentFile();
					GestureFileChooserActivity.reloadDirectory(activity, activity.currentDir, activity.fileAdapter, selection);
					return;
				}
				else
				{
					File f = activity.currentDir.getParentFile();
					if (f != null)
					{
						String parentPath = f.getAbsolutePath();
						int selection = 0;
						for (int i = activity.navHistory.size() - 1; i >= 0; i--)
						{
							NavigationEntry e = activity.navHistory.get(i);
							if (e.name.equals(parentPath))
							{
								activity.navHistory.remove(i);
								selection = e.iconNo;
								break;
							}
						}
						activity.currentDir = f;
						GestureFileChooserActivity.reloadDirectory(activity, activity.currentDir, activity.fileAdapter, selection);
						return;
					}
					else
					{
						// 基準フォルダの祖先のうち、現在のフォルダの直下にあるものを探す
						f = GestureFileChooserActivity.sdCardDir;
						File sf = GestureFileChooserActivity.sdCardDir.getParentFile();
						// For example, with sdCardDir /mnt/sdcard and current /, sf goes /mnt then
						// /, so f ends as /mnt.
						while (!sf.getAbsolutePath().equals(current))
						{
							f = sf;
							sf = sf.getParentFile();
						}
						activity.currentDir = f;
					}
				}
			}
			else
			{
				// Leaving sdCardDir upward discards all history, and the reload below uses
				// selection 0.
				activity.navHistory.clear();
				activity.currentDir = activity.currentDir.getParentFile();
			}
			GestureFileChooserActivity.reloadDirectory(activity, activity.currentDir, activity.fileAdapter, 0);
		}
	}
}
