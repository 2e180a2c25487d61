/*
 * Moves the directory chooser one level up and reloads its list. The root directory is a dead end;
 * sdCardDir clears the navigation history. Inside sdCardDir, the newest navHistory entry naming
 * the parent is removed and its iconNo reused. Above sdCardDir, a top with no parent steps down
 * toward sdCardDir.
 */
package com.veltebex.android.neofilerfree;

import android.view.View;

import java.io.File;

/**
 * ディレクトリ一覧画面の上のディレクトリへ移動するボタンを押したときに呼び出されるリスナです。
 */
final class DirectoryUpClickListener implements View.OnClickListener {
	
	private final DirectoryChooserActivity activity;
	
	DirectoryUpClickListener(final DirectoryChooserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Already at rootDir: nothing to do, and no reload happens.
		if (activity.currentDir.getAbsolutePath().equals(DirectoryChooserActivity.rootDir.getAbsolutePath())) {
			return;
		}
		
		final String sdcardDirPath = DirectoryChooserActivity.sdCardDir.getAbsolutePath();
		final String currentDirPath = activity.currentDir.getAbsolutePath();
		// Leaving sdCardDir drops all recorded history, so later lookups start empty; the shared
		// reload at the end uses icon 0.
		if (currentDirPath.equals(sdcardDirPath)) {
			activity.navHistory.clear();
			activity.currentDir = activity.currentDir.getParentFile();
		}
		else if (currentDirPath.startsWith(sdcardDirPath)) {
			final String parentDirPath = activity.currentDir.getParent();
			int iconNo = 0;
			
			final int size = activity.navHistory.size();
			// Scanning from the end picks the most recent matching entry; if none matches, iconNo
			// stays 0.
			for (int i = size - 1; i >= 0; i--) {
				final NavigationEntry item = activity.navHistory.get(i);
				if (item.name.equals(parentDirPath)) {
					activity.navHistory.remove(i);
					iconNo = item.iconNo;
					break;
				}
			}

			activity.currentDir = activity.currentDir.getParentFile();
			activity.loadDirectory(activity.currentDir, null, false, activity.fileAdapter, iconNo, null);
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
				activity.loadDirectory(activity.currentDir, null, false, activity.fileAdapter, iconNo, null);
				return;
			}
			else {
				// Walks up from sdCardDir until the parent equals currentDir. Example: current
				// "/", sdCardDir "/mnt/sdcard": parent "/mnt" differs, so searchDir becomes
				// "/mnt", then parent "/" matches and "/mnt" is shown.
				File searchDir = DirectoryChooserActivity.sdCardDir;
				File parent = DirectoryChooserActivity.sdCardDir.getParentFile();
				while (!parent.getAbsolutePath().equals(currentDirPath)) {
					searchDir = parent;
					parent = parent.getParentFile();
				}
				activity.currentDir = searchDir;
			}
		}
		
		activity.loadDirectory(activity.currentDir, null, false, activity.fileAdapter, 0, null);
	}

}
