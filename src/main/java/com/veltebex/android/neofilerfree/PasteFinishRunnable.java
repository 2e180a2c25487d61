/*
 * Runs on the UI thread when a paste added rows: refreshes the list and selects the last row,
 * where the new copies were appended. Then it clears the process state and dismisses the dialog.
 */
package com.veltebex.android.neofilerfree;

final class PasteFinishRunnable implements Runnable {

    final PasteFilesTask task;

    PasteFinishRunnable(PasteFilesTask argTask) {
        this.task = argTask;
    }

    @Override
    public final void run() {
        this.task.activity.fileAdapter.notifyDataSetChanged();
        this.task.activity.listView.setSelection(this.task.activity.fileAdapter.getCount() - 1);
        this.task.activity.listView.setSelected(true);
        this.task.activity.processId = this.task.activity.PROCESS_NONE;
        this.task.activity.dismissProcessingDialog();
    }
}
