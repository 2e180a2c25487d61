/*
 * Runs on the UI thread after a successful compression: appends the new archive to the file list
 * and selects that last row. Then it clears the process state and dismisses the processing dialog.
 */
package com.veltebex.android.neofilerfree;

import java.io.File;

final class CompressResultRunnable implements Runnable {

    private final File file;
    final CompressArchiveTask task;

    CompressResultRunnable(CompressArchiveTask argTask, File argFile) {
        this.task = argTask;
        this.file = argFile;
    }

    @Override
    public final void run() {
        this.task.activity.fileAdapter.add(this.file);
        this.task.activity.fileAdapter.notifyDataSetChanged();
        this.task.activity.listView.setSelection(this.task.activity.fileAdapter.getCount() - 1);
        this.task.activity.listView.setSelected(true);
        this.task.activity.processId = this.task.activity.PROCESS_NONE;
        this.task.activity.dismissProcessingDialog();
    }
}
