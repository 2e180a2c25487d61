/*
 * Posted by ComputeSizeTask and reaches the activity through it. Below 1024 bytes it shows only
 * the byte form, so 512 gives just bytes, while 2048 gives the formatted size plus the bytes in
 * parentheses. The count text fills %%FILE_COUNT%% and %%FOLDER_COUNT%% in format.
 */
package com.veltebex.android.neofilerfree;

import android.widget.TextView;

import com.veltebex.android.format.SizeFormatter;

final class ShowSizeTask implements Runnable {
	final ComputeSizeTask task;
	private final long totalSize;
	private final TextView sizeView;
	private final TextView countView;
	private final String format;
	private final long fileCount;
	private final long folderCount;

	ShowSizeTask(ComputeSizeTask task, long totalSize, TextView sizeView, TextView countView, String format, long fileCount, long folderCount) {
		this.task = task;
		this.totalSize = totalSize;
		this.sizeView = sizeView;
		this.countView = countView;
		this.format = format;
		this.fileCount = fileCount;
		this.folderCount = folderCount;
	}

	@Override
	public final void run() {
		if(totalSize < 1024L)
			sizeView.setText(SizeFormatter.formatBytes(totalSize, task.activity));
		else sizeView.setText(SizeFormatter.formatSize(totalSize) + " (" + SizeFormatter.formatBytes(totalSize, task.activity) + ")");
		// Both placeholders are replaced wherever they appear, with counts formatted by
		// SizeFormatter.formatCount.
		countView.setText(format.replace("%%FILE_COUNT%%", SizeFormatter.formatCount(fileCount)).replace("%%FOLDER_COUNT%%", SizeFormatter.formatCount(folderCount)));
	}
}
