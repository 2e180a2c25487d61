/*
 * Moves the text-file chooser one directory up on click, updating the activity's currentDir and
 * navHistory and reloading the filtered list. At rootDir nothing happens, and at the SD card
 * directory the history is cleared. Below the SD card, or outside it when a parent exists, the
 * newest history entry for the parent is removed and its iconNo is passed to the loader. When
 * there is no parent, a directory is taken by walking up from the SD card.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

import com.veltebex.android.neofilerfree.NavigationEntry;

import java.io.File;

/**
 * クリックされた際に親ディレクトリへ移動するリスナ
 * 
 */
final class GoUpClickListener implements View.OnClickListener {
	final TextFileChooserActivity activity;

	GoUpClickListener(final TextFileChooserActivity activ) {
		this.activity = activ;
	}

	public final void onClick(final View v) {
		// Stops at rootDir, since there is no higher directory to show.
		if (!this.activity.currentDir.getAbsolutePath().equals(
			TextFileChooserActivity.rootDir.getAbsolutePath())) {
			final String sdCard = TextFileChooserActivity.sdCardDir.getAbsolutePath();
			final String currentPath = this.activity.currentDir.getAbsolutePath();
			if (currentPath.equals(sdCard)) {
				// Going above the SD card discards all saved history, and the shared reload at the
				// end then runs with key 0.
				this.activity.navHistory.clear();
				this.activity.currentDir = this.activity.currentDir
					.getParentFile();
			} else {
				if (currentPath.startsWith(sdCard)) {
					// Searches the history newest-first for the parent path. For example, going up
					// from /sdcard/a/b/c with history [/sdcard/a, /sdcard/a/b] matches index 1,
					// removes it and passes its iconNo. keyValue stays 0 when nothing matches.
					final String parent = this.activity.currentDir.getParent();
					int keyValue = 0;
					final int size = this.activity.navHistory.size();
					for (int i = size - 1; i >= 0; i--) {
						final NavigationEntry item = (NavigationEntry) this.activity.navHistory
								.get(i);
						if (item.name.equals(parent)) {
							this.activity.navHistory.remove(i);
							keyValue = item.iconNo;
							break;
						}
					}
					this.activity.currentDir = this.activity.currentDir
						.getParentFile();
					TextFileChooserActivity.loadFilteredDirectory(this.activity,
						this.activity.currentDir,
						this.activity.fileExtensionFilters,
						this.activity.fileAdapter,
						keyValue);
					// Returns so that the shared reload with key 0 at the end is skipped.
					return;
				} else {
					// Outside the SD card tree, the plain parent is used whenever it exists.
					final File parent = this.activity.currentDir
							.getParentFile();
					if (parent != null) {
						final String parentStr = parent.getAbsolutePath();
						int keyValue = 0;
						final int size = this.activity.navHistory.size();
						for (int i = size - 1; i >= 0; i--) {
							final NavigationEntry item = (NavigationEntry) this.activity.navHistory.get(i);
							if (item.name.equals(parentStr)) {
								this.activity.navHistory.remove(i);
								keyValue = item.iconNo;
								break;
							}
						}
						this.activity.currentDir = parent;
						TextFileChooserActivity.loadFilteredDirectory(this.activity,
							this.activity.currentDir,
							this.activity.fileExtensionFilters,
							this.activity.fileAdapter,
							keyValue);
						return;
					} else {
						// With no parent, this walks up from the SD card until it reaches the
						// current path and keeps the directory just below it.
						File prev = TextFileChooserActivity.sdCardDir;
						File cur = TextFileChooserActivity.sdCardDir.getParentFile();
						while (!cur.getAbsolutePath().equals(currentPath)) {
							prev = cur;
							cur = cur.getParentFile();
						}
						this.activity.currentDir = prev;
					}
				}
			}
			// Reached only from the SD card case and the no-parent case, and always loads with key
			// 0.
			TextFileChooserActivity.loadFilteredDirectory(this.activity,
				this.activity.currentDir,
				this.activity.fileExtensionFilters,
				this.activity.fileAdapter, 0);
		}
	}
}
