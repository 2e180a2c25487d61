/*
 * Posted to the activity's handler after an encryption into the folder being shown. It appends the
 * new file to the list adapter, refreshes the list, and selects the last row, which is that file.
 */
package com.veltebex.android.neofilerfree;

import java.io.File;

final class EncryptDoneTask implements Runnable {
	final EncryptFileTask task;
	private final File encryptedFile;

	EncryptDoneTask(EncryptFileTask task, File encryptedFile) {
		this.task = task;
		this.encryptedFile = encryptedFile;
	}

	@Override
	public final void run() {
		task.activity.fileAdapter.add(encryptedFile);
		task.activity.fileAdapter.notifyDataSetChanged();
		task.activity.listView.setSelection(task.activity.fileAdapter.getCount() - 1);
		task.activity.listView.setSelected(true);
	}
}
