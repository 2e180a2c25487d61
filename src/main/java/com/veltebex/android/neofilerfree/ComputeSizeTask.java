/*
 * Sums the byte size, file count and folder count under one directory. It handles direct files
 * itself and passes each subfolder to the activity's computeFolderStats, which takes the running
 * totals and returns them updated. At the end it posts a ShowSizeTask to the activity's handler so
 * the text views are set on the handler's thread.
 */
package com.veltebex.android.neofilerfree;

import android.widget.TextView;

import java.io.File;

final class ComputeSizeTask implements Runnable {
	final AbstractFileListActivity activity;
	private final File directory;
	private final TextView sizeView;
	private final TextView countView;
	private final String format;

	ComputeSizeTask(AbstractFileListActivity activity, File directory, TextView sizeView, TextView countView, String format) {
		this.activity = activity;
		this.directory = directory;
		this.sizeView = sizeView;
		this.countView = countView;
		this.format = format;
	}

	@Override
	public final void run() {
		File f = this.directory;
		long totalSize = 0L;
		long fileCount = 0L;
		long folderCount = 0L;
		// listFiles gives null when the directory cannot be listed; the totals then stay at zero,
		// and zeros are still posted.
		File[] files = f.listFiles();
		if(files != null) {
			// activity.taskCancelled is checked before each entry, so a cancel ends the loop early
			// and the partial totals are still posted.
			for(int i = 0;i < files.length && !activity.taskCancelled;i++) {
				if(files[i].isDirectory()) {
					// The subfolder itself is counted here through folderCount + 1L. The returned
					// array is read as {size, files, folders} and replaces all three running
					// totals.
					long[] sizeList = activity.computeFolderStats(files[i], totalSize, fileCount, folderCount + 1L, this.sizeView, this.countView, this.format);
					totalSize = sizeList[0];
					fileCount = sizeList[1];
					folderCount = sizeList[2];
				} else {
					totalSize += files[i].length();
					fileCount++;
				}
			}
		}
		activity.handler.post(new ShowSizeTask(this, totalSize, this.sizeView, this.countView, this.format, fileCount, folderCount));
	}
}
