/*
 * Queued by ActionDispatchClickListener for pendingAction 41; opens dialog 112 on the activity.
 */
package com.veltebex.android.neofilerfree.texteditor;

final class CommandRunnable112 implements Runnable {

	final ActionDispatchClickListener owner;

	CommandRunnable112(ActionDispatchClickListener owner) {
		this.owner = owner;
	}

	public @Override final void run() {
		owner.activity.openDialog(112);
	}
}
