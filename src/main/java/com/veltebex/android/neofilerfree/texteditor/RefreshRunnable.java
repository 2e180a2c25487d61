/*
 * Queued for pendingAction 40; calls reloadDocument(false) on the activity.
 */
package com.veltebex.android.neofilerfree.texteditor;

final class RefreshRunnable implements Runnable {

	final ActionDispatchClickListener owner;

	RefreshRunnable(ActionDispatchClickListener owner) {
		this.owner = owner;
	}

	public @Override final void run() {
		owner.activity.reloadDocument(false);
	}
}
