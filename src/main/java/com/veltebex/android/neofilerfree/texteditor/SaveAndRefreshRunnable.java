/*
 * Queued for pendingAction 2; passes the file's editId and the activity to
 * editorView.setFileHistory, then refreshes the display with refreshDisplay(true).
 */
package com.veltebex.android.neofilerfree.texteditor;

final class SaveAndRefreshRunnable implements Runnable {

	final ActionDispatchClickListener owner;

	SaveAndRefreshRunnable(ActionDispatchClickListener owner) {
		this.owner = owner;
	}

	public @Override final void run() {
		owner.activity.editorView.setFileHistory(owner.activity.fileState.editId, owner.activity);
		owner.activity.refreshDisplay(true);
	}
}
