/*
 * Posted to the activity's handler after a decryption into the folder being shown. It appends the
 * new file to the list adapter, refreshes the list, and selects the last row, which is that file.
 */
package com.veltebex.android.neofilerfree;

import java.io.File;

final class DecryptDoneTask implements Runnable {
	final DecryptFileTask task;
	private final File decryptedFile;

	DecryptDoneTask(DecryptFileTask task, File decryptedFile) {
		this.task = task;
		this.decryptedFile = decryptedFile;
	}

	@Override
	public final void run() {
		task.activity.fileAdapter.add(decryptedFile);
		task.activity.fileAdapter.notifyDataSetChanged();
		task.activity.listView.setSelection(task.activity.fileAdapter.getCount() - 1);
		task.activity.listView.setSelected(true);
	}
}
