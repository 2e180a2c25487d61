/*
 * Reloads the file list for one directory off the UI thread. It first stops and clears thumbnail
 * work, then has the activity rebuild the list with updateFileList. Unless listingStopped was set
 * meanwhile, it posts a RestoreSelectionTask to reselect the saved position or file name.
 */
package com.veltebex.android.neofilerfree;

import java.io.File;

final class LoadDirectoryTask implements Runnable {
	final AbstractFileListActivity activity;
	private final File directory;
	private final boolean refreshOnly;
	private final String[] filters;
	private final boolean selectFirst;
	private final FileListAdapter callback;
	private final int position;
	private final String targetName;

	LoadDirectoryTask(AbstractFileListActivity activity, File directory, String[] filters, boolean selectFirst, FileListAdapter callback, int position, String targetName) {
		this.activity = activity;
		this.directory = directory;
		// This constructor always sets refreshOnly to false, so updateFileList is always called
		// with false from this class.
		this.refreshOnly = false;
		this.filters = filters;
		this.selectFirst = selectFirst;
		this.callback = callback;
		this.position = position;
		this.targetName = targetName;
	}

	@Override
	public final void run() {
		// The stop flag is raised before bitmaps are recycled and pending thumbnail rows are
		// cleared, so the list starts with no thumbnail state.
		activity.thumbnailsStoppedFlag = true;
		activity.recycleBitmaps();
		activity.pendingThumbnailRows.clear();
		activity.updateFileList(this.directory, this.refreshOnly, this.filters, this.selectFirst, this.callback);
		if(!activity.listingStopped)
			activity.handler.post(new RestoreSelectionTask(this, this.position, this.targetName));
	}
}
