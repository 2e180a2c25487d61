/*
 * Opens the copy error dialog on the UI thread after PasteFilesTask records entries in errorPaths
 * or overwriteErrorPaths.
 */
package com.veltebex.android.neofilerfree;

final class ShowPasteErrorDialogRunnable implements Runnable {

    final PasteFilesTask task;

    ShowPasteErrorDialogRunnable(PasteFilesTask argTask) {
        this.task = argTask;
    }

    @Override
    public final void run() {
        this.task.activity.showActionDialog(this.task.activity.DIALOG_COPY_ERROR);
    }
}
