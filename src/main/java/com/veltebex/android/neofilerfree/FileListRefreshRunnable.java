/*
 * Removes the activity's selected entry from the file list and appends the given file at the end.
 * It then refreshes the list and selects that new last row.
 */
package com.veltebex.android.neofilerfree;

import java.io.File;

final class FileListRefreshRunnable implements Runnable {

	private final File file;
	final RenameConfirmListener owner;
	
	FileListRefreshRunnable(RenameConfirmListener owner, File file)
	{
		this.owner = owner;
		this.file = file;
	}

	@Override
	public final void run() 
	{
		owner.activity.fileAdapter.removeAt(owner.activity.selectedIndex);
		owner.activity.fileAdapter.add(file);
		
		owner.activity.fileAdapter.notifyDataSetChanged();
		owner.activity.listView.setSelection(owner.activity.fileAdapter.getCount() - 1);
		owner.activity.listView.setSelected(true);
	}
}
