/*
 * Deletes the activity's selected entries on a worker thread, working through each entry's
 * collected paths before the entry itself. Progress lives in the activity's nameIndex and
 * editedPathIndex, and taskCancelled is checked before each entry and before each collected path.
 * Row removals and the final refresh are posted to the UI handler. Paths that fail to delete build
 * up in errorPaths and bring up the delete error dialog at the end.
 */
package com.veltebex.android.neofilerfree;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.veltebex.android.util.ExceptionFormatter;

import java.io.File;

final class DeleteFilesTask implements Runnable {

    final AbstractFileListActivity activity;

    DeleteFilesTask(AbstractFileListActivity argActivity) {
        this.activity = argActivity;
    }

    @Override
    public final void run() {
        boolean changed = false;

        try {
            String currentPath = this.activity.currentDir.getAbsolutePath();
            // Starts from nameIndex rather than zero, so the loop begins at whatever entry the
            // activity's index already points at.
            int i = this.activity.nameIndex;
            while (i < this.activity.selectedNames.length) {
                this.activity.nameIndex = i;
                if (this.activity.taskCancelled) {
                    this.activity.handler.post(new DeleteRefreshRunnable(this));
                    return;
                }
                File target = new File(currentPath + "/" + this.activity.selectedNames[i]);
                // editedPaths is shared activity state, so it is cleared before each entry and
                // refilled by collectPaths with its third argument false.
                this.activity.editedPaths.clear();
                this.activity.collectPaths(target, this.activity.editedPaths, false);
                this.activity.editedPathIndex = 0;
                int count = this.activity.editedPaths.size();
                if (count > 0) {
                    // Remove the directory's contents before the directory itself
                    int j = 0;
                    while (j < count) {
                        this.activity.editedPathIndex = j;
                        if (this.activity.taskCancelled) {
                            this.activity.handler.post(new DeleteInterruptRunnable(this));
                            return;
                        }
                        File child = new File((String) this.activity.editedPaths.get(j));
                        // A failed delete is recorded but does not stop the loop; the remaining
                        // paths are still tried.
                        if (!child.delete()) {
                            this.activity.errorPaths.add(child.getAbsolutePath());
                        }
                        j++;
                    }
                    this.activity.editedPaths.clear();
                    this.activity.editedPathIndex = 0;
                }
                if (!target.delete()) {
                    this.activity.errorPaths.add(target.getAbsolutePath());
                } else if (!target.exists()) {
                    changed = true;
                    // The name is captured now because the runnable runs later on the UI thread,
                    // after i has moved on; the runnable removes only the first row whose name
                    // matches.
                    final String removedName = this.activity.selectedNames[i];
                    this.activity.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            int total = DeleteFilesTask.this.activity.fileAdapter.getCount();
                            int j = 0;
                            while (j < total) {
                                if (DeleteFilesTask.this.activity.fileAdapter.getFile(j).getName().equals(removedName)) {
                                    DeleteFilesTask.this.activity.fileAdapter.removeAt(j);
                                    break;
                                }
                                j++;
                            }
                        }
                    });
                }
                i++;
            }

            if (changed) {
                this.activity.handler.post(new DeleteDoneRunnable(this));
            } else {
                this.activity.processId = this.activity.PROCESS_NONE;
                this.activity.dismissProcessingDialog();
            }
            // The selection is cleared after the final runnables are posted, so a later run starts
            // with nothing selected; errorPaths is not cleared here.
            this.activity.selectedNames = new String[0];
            if (this.activity.errorPaths.size() > 0) {
                this.activity.handler.post(new ShowDeleteErrorDialogRunnable(this));
            }
        } catch (Throwable e) {
            Log.e("NeoFiler Free", ExceptionFormatter.format(e));
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("ErrorMessage", this.activity.getText(R.string.delete_in_failed_error).toString());
            message.setData(bundle);
            this.activity.errorHandler.sendMessage(message);
            this.activity.processId = this.activity.PROCESS_NONE;
            this.activity.dismissProcessingDialog();
        }
    }
}
