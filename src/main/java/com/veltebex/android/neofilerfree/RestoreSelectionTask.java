/*
 * Runs on the handler after a directory load. It refreshes the list, restores the selection,
 * updates the path label, enables the navigation button unless the current directory is rootDir,
 * and dismisses the scan dialog. If listingStopped is set, all of this is skipped.
 */
package com.veltebex.android.neofilerfree;

import com.veltebex.android.input.keys.ViewHelper;

final class RestoreSelectionTask implements Runnable {
	final LoadDirectoryTask task;
	private final int position;
	private final String name;

	RestoreSelectionTask(LoadDirectoryTask task, int position, String name) {
		this.task = task;
		this.position = position;
		this.name = name;
	}

	@Override
	public final void run() {
		if(!task.activity.listingStopped) {
			task.activity.fileAdapter.notifyDataSetChanged();
			task.activity.listView.requestFocus();
			int pos = this.position;
			// A search runs only when a name was saved, the saved position exists, and the file
			// there has a different name. Rows before the position are searched first, then rows
			// after it. For example, with position 5 and the file now at row 2, pos becomes 2; if
			// the name is not found, pos stays 5.
			if(this.name != null && task.activity.fileAdapter.getCount() > this.position && !task.activity.fileAdapter.getFile(this.position).getName().equals(this.name)) {
				boolean found = false;
				for(int fi = 0; fi < this.position; fi++) {
					if(task.activity.fileAdapter.getFile(fi).getName().equals(this.name)) {
						pos = fi;
						found = true;
						break;
					}
				}
				if(!found) {
					final int fileCount = task.activity.fileAdapter.getCount();
					for(int fi = this.position + 1; fi < fileCount; fi++) {
						if(task.activity.fileAdapter.getFile(fi).getName().equals(this.name)) {
							pos = fi;
							break;
						}
					}
				}
			}
			task.activity.listView.setSelection(pos);
			task.activity.listView.setSelected(true);
			ViewHelper.awakenScrollBars(task.activity.listView);
			task.activity.pathView.setText(task.activity.currentDir.getAbsolutePath());
			if(task.activity.navBarButton != null)
				task.activity.navBarButton.setEnabled(!task.activity.currentDir.getAbsolutePath().equals(AbstractFileListActivity.rootDir.getAbsolutePath()));
			task.activity.dismissScanDialog();
		}
	}
}
