package com.veltebex.android.neofilerfree;

/**
 * Final UI-thread step after a move that changed the list: refresh, close progress, report errors.
 */
final class FinishTransferRunnable implements Runnable {

	final MoveFilesRunnable owner;

	FinishTransferRunnable(MoveFilesRunnable owner){
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		this.owner.activity.fileAdapter.notifyDataSetChanged();
		this.owner.activity.processId = this.owner.activity.PROCESS_NONE;
		// Close progress display dialog.
		this.owner.activity.dismissProcessingDialog();
		// Show error message dialog (if needed).
		if (this.owner.activity.errorPaths.size() > 0 || this.owner.activity.overwriteErrorPaths.size() > 0) {
			// Show error message dialog.
			this.owner.activity.showActionDialog(this.owner.activity.DIALOG_MOVE_ERROR);
		}
	}
}
