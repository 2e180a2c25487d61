/*
 * Queued by ActionDispatchClickListener for pendingAction 42; opens dialog 113 on the activity.
 */
package com.veltebex.android.neofilerfree.texteditor;

final class CommandRunnable113 implements Runnable {

	final ActionDispatchClickListener owner;

	CommandRunnable113(ActionDispatchClickListener owner) {
		this.owner = owner;
	}

	public @Override final void run() {
		owner.activity.openDialog(113);
	}
}
