/*
 * Queued for pendingAction 98; clears the activity's modified flag with setModified(false).
 */
package com.veltebex.android.neofilerfree.texteditor;

final class ReleaseRunnable implements Runnable {

	final ActionDispatchClickListener owner;

	ReleaseRunnable(ActionDispatchClickListener owner) {
		this.owner = owner;
	}

	public @Override final void run() {
		owner.activity.setModified(false);
	}
}
