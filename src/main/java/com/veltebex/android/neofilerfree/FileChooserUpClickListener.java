/*
 * Moves the file chooser one level up and reloads the list, passing the activity's fileFilters and
 * true to loadDirectory. Root is a dead end; sdCardDir clears navHistory. Below it, the newest
 * history entry for the parent is removed and its iconNo reused. At a parentless top outside
 * sdCardDir, it steps down toward sdCardDir.
 */
package com.veltebex.android.neofilerfree;

import android.view.View;

import java.io.File;

/**
 * ファイル選択画面の上のディレクトリへ移動するボタンを押したときに呼び出されるリスナです。
 */
final class FileChooserUpClickListener implements View.OnClickListener {

	final FileChooserActivity activity;

	FileChooserUpClickListener (final FileChooserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Already at rootDir: return without reloading.
		if (activity.currentDir.getAbsolutePath().equals(FileChooserActivity.rootDir.getAbsolutePath())) {
			return;
		}
		
		final String sdcardDirPath = FileChooserActivity.sdCardDir.getAbsolutePath();
		final String currentDirPath = activity.currentDir.getAbsolutePath();
		// Leaving sdCardDir discards all history; the final reload uses icon 0.
		if (currentDirPath.equals(sdcardDirPath)) {
			activity.navHistory.clear();
			activity.currentDir = activity.currentDir.getParentFile();
		}
		else if (currentDirPath.startsWith(sdcardDirPath)) {
			final String parentDirPath = activity.currentDir.getParent();
			int iconNo = 0;
			
			final int size = activity.navHistory.size();
			// Searching backward finds the latest entry for the parent path; without a match
			// iconNo remains 0.
			for (int i = size - 1; i >= 0; i--) {
				final NavigationEntry item = activity.navHistory.get(i);
				if (item.name.equals(parentDirPath)) {
					activity.navHistory.remove(i);
					iconNo = item.iconNo;
					break;
				}
			}

			activity.currentDir = activity.currentDir.getParentFile();
			activity.loadDirectory(activity.currentDir, activity.fileFilters, true, activity.fileAdapter, iconNo, null);
			return;
		}
		else {
			
			final File parentDir = activity.currentDir.getParentFile();
			int iconNo = 0;
		
			if (parentDir != null) {
				final String parentDirPath = parentDir.getAbsolutePath();
			
				final int size = activity.navHistory.size();
				for (int i = size - 1; i >= 0; i--) {
					final NavigationEntry item = activity.navHistory.get(i);
					if (item.name.equals(parentDirPath)) {
						activity.navHistory.remove(i);
						iconNo = item.iconNo;
						break;
					}
				}

				activity.currentDir = parentDir;
				activity.loadDirectory(activity.currentDir, activity.fileFilters, true, activity.fileAdapter, iconNo, null);
				return;
			}
			else {
				// Climbs from sdCardDir until the parent path equals currentDir. For current "/"
				// and sdCardDir "/mnt/sdcard", "/mnt" becomes the new directory.
				File searchDir = FileChooserActivity.sdCardDir;
				File parent = FileChooserActivity.sdCardDir.getParentFile();
				while (!parent.getAbsolutePath().equals(currentDirPath)) {
					searchDir = parent;
					parent = parent.getParentFile();
				}
				activity.currentDir = searchDir;
			}
		}
		
		activity.loadDirectory(activity.currentDir, activity.fileFilters, true, activity.fileAdapter, 0, null);
	}

}
