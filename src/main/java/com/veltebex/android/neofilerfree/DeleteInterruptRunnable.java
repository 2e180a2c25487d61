/*
 * Posted when cancellation stops the delete partway through an entry's contents; refreshes the
 * list, resets processId and dismisses the dialog.
 */
package com.veltebex.android.neofilerfree;

final class DeleteInterruptRunnable implements Runnable {

    final DeleteFilesTask task;

    DeleteInterruptRunnable(DeleteFilesTask argTask) {
        this.task = argTask;
    }

    @Override
    public final void run() {
        this.task.activity.fileAdapter.notifyDataSetChanged();
        this.task.activity.processId = this.task.activity.PROCESS_NONE;
        this.task.activity.dismissProcessingDialog();
    }
}
