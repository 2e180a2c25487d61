/*
 * Posted after a delete that removed at least one entry; refreshes the list, resets processId and
 * dismisses the processing dialog.
 */
package com.veltebex.android.neofilerfree;

final class DeleteDoneRunnable implements Runnable {

    final DeleteFilesTask task;

    DeleteDoneRunnable(DeleteFilesTask argTask) {
        this.task = argTask;
    }

    @Override
    public final void run() {
        this.task.activity.fileAdapter.notifyDataSetChanged();
        this.task.activity.processId = this.task.activity.PROCESS_NONE;
        this.task.activity.dismissProcessingDialog();
    }
}
