/*
 * Posted when cancellation is seen before the next selected entry; refreshes the list, resets the
 * process id and dismisses the processing dialog.
 */
package com.veltebex.android.neofilerfree;

final class DeleteRefreshRunnable implements Runnable {

    final DeleteFilesTask task;

    DeleteRefreshRunnable(DeleteFilesTask argTask) {
        this.task = argTask;
    }

    @Override
    public final void run() {
        this.task.activity.fileAdapter.notifyDataSetChanged();
        this.task.activity.processId = this.task.activity.PROCESS_NONE;
        this.task.activity.dismissProcessingDialog();
    }
}
