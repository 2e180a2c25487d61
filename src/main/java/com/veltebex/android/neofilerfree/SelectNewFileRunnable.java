/*
 * Adds the given file to the list adapter, refreshes it, then selects the last row; the count is
 * read after the add, so with 5 rows before, row 5 is selected.
 */
package com.veltebex.android.neofilerfree;

import java.io.File;

final class SelectNewFileRunnable implements Runnable {

	final AbstractFileListActivity activity;

	private final File file;

	SelectNewFileRunnable(AbstractFileListActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	public final void run() {
		// Append the file to the list and select the last entry.
		activity.fileAdapter.add(this.file);
		activity.fileAdapter.notifyDataSetChanged();
		activity.listView.setSelection(activity.fileAdapter.getCount() - 1);
		activity.listView.setSelected(true);
	}
}
