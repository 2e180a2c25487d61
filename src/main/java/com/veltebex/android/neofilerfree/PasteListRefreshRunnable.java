/*
 * Shows the rows added so far and selects the last one when a paste pauses for a directory
 * overwrite prompt; the process state is left unchanged.
 */
package com.veltebex.android.neofilerfree;

final class PasteListRefreshRunnable implements Runnable {

    final PasteFilesTask task;

    PasteListRefreshRunnable(PasteFilesTask argTask) {
        this.task = argTask;
    }

    @Override
    public final void run() {
        this.task.activity.fileAdapter.notifyDataSetChanged();
        this.task.activity.listView.setSelection(this.task.activity.fileAdapter.getCount() - 1);
        this.task.activity.listView.setSelected(true);
    }
}
