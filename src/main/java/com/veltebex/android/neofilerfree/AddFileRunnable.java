/*
 * Appends a File to the host activity's file adapter, refreshes the list, then scrolls to and
 * selects the last row; as a Runnable, the caller decides which thread runs it.
 */
package com.veltebex.android.neofilerfree;

import java.io.File;

final class AddFileRunnable implements Runnable {
	private final File file;
	final NewFileNameListener host;

	AddFileRunnable(NewFileNameListener host, File file) {
		this.host = host;
		this.file = file;
	}

	public final void run() {
		host.activity.fileAdapter.add(file);
		host.activity.fileAdapter.notifyDataSetChanged();
		host.activity.listView.setSelection(host.activity.fileAdapter.getCount() - 1); // scroll
																		// to
																		// last
																		// row
		host.activity.listView.setSelected(true);
	}
}
