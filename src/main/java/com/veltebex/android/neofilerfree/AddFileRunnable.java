package com.veltebex.android.neofilerfree;

import java.io.File;

final class AddFileRunnable implements Runnable {
	private final File file;
	final NewFileNameListener host;

	AddFileRunnable(NewFileNameListener host, File file) {
		this.host = host;
		this.file = file;
	}

	/**
	 * Appends the file, refreshes the list and scrolls to the new last row.
	 */
	public final void run() {
		host.activity.listAdapter.addFile(file);
		host.activity.listAdapter.notifyDataSetChanged();
		host.activity.listView.setSelection(host.activity.listAdapter.getCount() - 1); // scroll
																		// to
																		// last
																		// row
		host.activity.listView.setSelected(true);
	}
}
