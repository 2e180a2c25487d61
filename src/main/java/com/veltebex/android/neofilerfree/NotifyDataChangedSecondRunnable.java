/*
 * Refreshes the file adapter; MoveFilesRunnable posts it when a run pauses to ask about
 * overwriting a file after earlier moves.
 */
package com.veltebex.android.neofilerfree;

final class NotifyDataChangedSecondRunnable implements Runnable {

	final MoveFilesRunnable owner;

	NotifyDataChangedSecondRunnable(MoveFilesRunnable owner){
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		this.owner.activity.fileAdapter.notifyDataSetChanged();
	}
}
