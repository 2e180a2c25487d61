/*
 * Refreshes the file adapter; MoveFilesRunnable posts it when a run pauses for a directory
 * overwrite question after earlier moves.
 */
package com.veltebex.android.neofilerfree;

final class NotifyDataChangedAltRunnable implements Runnable {

	final MoveFilesRunnable owner;

	NotifyDataChangedAltRunnable(MoveFilesRunnable owner){
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		this.owner.activity.fileAdapter.notifyDataSetChanged();
	}
}
