/*
 * Shows the move error dialog; MoveFilesRunnable posts it to the handler when a run moved nothing
 * but recorded errors.
 */
package com.veltebex.android.neofilerfree;

final class ShowTransferResultRunnable implements Runnable {

	final MoveFilesRunnable owner;

	ShowTransferResultRunnable(MoveFilesRunnable owner){
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		// Show error message dialog.
		this.owner.activity.showActionDialog(this.owner.activity.DIALOG_MOVE_ERROR);
	}
}
