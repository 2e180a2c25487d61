/*
 * Tells the file adapter its data changed; MoveFilesRunnable posts it when a cancel stops a run
 * after entries moved.
 */
package com.veltebex.android.neofilerfree;

final class NotifyDataChangedRunnable implements Runnable {

	final MoveFilesRunnable owner;

	NotifyDataChangedRunnable(MoveFilesRunnable owner){
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		this.owner.activity.fileAdapter.notifyDataSetChanged();
	}
}
