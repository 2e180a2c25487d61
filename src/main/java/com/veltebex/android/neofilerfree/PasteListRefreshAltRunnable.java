/*
 * Refreshes the list and selects its last row before a file overwrite prompt, leaving the process
 * state untouched so the paste can continue after the answer.
 */
package com.veltebex.android.neofilerfree;

final class PasteListRefreshAltRunnable implements Runnable {

    final PasteFilesTask task;

    PasteListRefreshAltRunnable(PasteFilesTask argTask) {
        this.task = argTask;
    }

    @Override
    public final void run() {
        this.task.activity.fileAdapter.notifyDataSetChanged();
        this.task.activity.listView.setSelection(this.task.activity.fileAdapter.getCount() - 1);
        this.task.activity.listView.setSelected(true);
    }
}
