/*
 * Opens the delete error dialog on the UI thread once DeleteFilesTask has gathered failed paths in
 * errorPaths.
 */
package com.veltebex.android.neofilerfree;

final class ShowDeleteErrorDialogRunnable implements Runnable {

    final DeleteFilesTask task;

    ShowDeleteErrorDialogRunnable(DeleteFilesTask argTask) {
        this.task = argTask;
    }

    @Override
    public final void run() {
        this.task.activity.showActionDialog(this.task.activity.DIALOG_DELETE_ERROR);
    }
}
