/*
 * Queued by PostSaveClickListener; calls refreshDisplay(true) on the activity held by that
 * listener.
 */
package com.veltebex.android.neofilerfree.texteditor;

final class FileSaveRunnable implements Runnable {
	
	final PostSaveClickListener owner;
	
	FileSaveRunnable(PostSaveClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.owner.refreshDisplay(true);	
	}

}
