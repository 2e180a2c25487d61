/*
 * Copies the activity's selected entries from currentDir into editDir on a worker thread, and can
 * stop midway to ask the user about an overwrite. Progress is kept in activity fields (nameIndex,
 * editedPaths, editedPathIndex, copyTarget, confirmNewFile, confirmCurrentFile), so a later run
 * can continue from the same entry after the answer. New rows are posted to the UI handler one at
 * a time, and the list refresh comes from PasteFinishRunnable or one of the refresh runnables.
 * Failures build up in errorPaths and overwriteErrorPaths for the copy error dialog.
 */
package com.veltebex.android.neofilerfree;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.veltebex.android.util.ExceptionFormatter;

import java.io.File;

final class PasteFilesTask implements Runnable {

    final AbstractFileListActivity activity;

    PasteFilesTask(AbstractFileListActivity argActivity) {
        this.activity = argActivity;
    }

    @Override
    public final void run() {
        // changeFlag is set only where a copy is added to the visible list, in the resumed entry
        // and in same-directory pastes; it decides which way the finally block ends the process.
        boolean changeFlag = false;
        boolean editFlag = false;
        String sourceDir = this.activity.currentDir.getAbsolutePath();
        String destDir = this.activity.editDir.getAbsolutePath();

        // When source and destination are the same directory, names would collide, so the
        // same-directory branch below generates new names instead of checking for existing ones.
        if (sourceDir.equals(destDir)) {
            editFlag = true;
        }
        try {
            // Finish the directory copy that was paused for the overwrite confirmation
            if (this.activity.editedPaths.size() > 0) {
                // The resumed entry is selectedNames[nameIndex], copyTarget keeps the target set
                // before the pause, and copying restarts at editedPathIndex in the saved path
                // list; nameIndex then moves past that entry.
                AbstractFileListActivity.copyEntries(this.activity, this.activity.copyTarget, sourceDir + "/" + this.activity.selectedNames[this.activity.nameIndex],
                        this.activity.editedPaths, this.activity.editedPathIndex);
                if (this.activity.copyTarget.exists()) {
                    postAdd(this.activity.copyTarget);
                    changeFlag = true;
                }
                this.activity.editedPaths.clear();
                this.activity.editedPathIndex = 0;
                this.activity.nameIndex++;
            }
            if (editFlag) {
                // Pasting into the source directory itself: every copy gets a unique name
                for (int i = this.activity.nameIndex; i < this.activity.selectedNames.length; i++) {
                    this.activity.nameIndex = i;
                    // Cancelling breaks out rather than returning, so the selection is still
                    // cleared below and the finally block still ends the process.
                    if (this.activity.taskCancelled) {
                        break;
                    }
                    File source = new File(sourceDir + "/" + this.activity.selectedNames[i]);
                    // createUniqueFile picks the destination from the source name and two
                    // localized strings; the result becomes copyTarget, which copyEntries and the
                    // existence check below both use.
                    this.activity.copyTarget = FileUtils.createUniqueFile(this.activity.editDir,
                            source.getName(), this.activity.getText(R.string.copy_file_name_base).toString(),
                            this.activity.getText(R.string.copy_dialog_title).toString());
                    this.activity.editedPaths.clear();
                    this.activity.editedPathIndex = 0;
                    // A directory is recreated with mkdir and then filled from the paths that
                    // collectPaths gathers with its third argument true; if mkdir fails, the whole
                    // source directory is recorded as an error.
                    if (source.isDirectory()) {
                        if (this.activity.copyTarget.mkdir()) {
                            this.activity.collectPaths(source, this.activity.editedPaths, true);
                            if (this.activity.editedPaths.size() > 0) {
                                AbstractFileListActivity.copyEntries(this.activity, this.activity.copyTarget, source.getAbsolutePath(),
                                        this.activity.editedPaths, this.activity.editedPathIndex);
                            }
                        } else {
                            this.activity.errorPaths.add(source.getAbsolutePath());
                        }
                    } else {
                        // The result of copyFile is ignored here; success is judged only by
                        // whether copyTarget exists afterwards.
                        this.activity.copyFile(source, this.activity.copyTarget);
                    }
                    this.activity.editedPaths.clear();
                    this.activity.editedPathIndex = 0;
                    // A row is added only for a target that exists, so a failed copy leaves the
                    // list unchanged.
                    if (this.activity.copyTarget.exists()) {
                        postAdd(this.activity.copyTarget);
                        changeFlag = true;
                    }
                }
            } else {
                for (int i = this.activity.nameIndex; i < this.activity.selectedNames.length; i++) {
                    this.activity.nameIndex = i;
                    if (this.activity.taskCancelled) {
                        break;
                    }
                    File source = new File(sourceDir + "/" + this.activity.selectedNames[i]);
                    // Outside the same directory the destination keeps the source name, so an
                    // existing entry there needs an overwrite decision.
                    this.activity.copyTarget = new File(this.activity.editDir.getAbsolutePath() + "/" + this.activity.selectedNames[i]);
                    if (this.activity.copyTarget.exists()) {
                        // With an existing destination, a directory onto a directory or a file
                        // onto a file can be overwritten; any directory/file mismatch goes to
                        // overwriteErrorPaths without copying.
                        if (source.isDirectory()) {
                            if (this.activity.copyTarget.isDirectory()) {
                                // applyAllEdits means one answer covers every remaining conflict:
                                // with overwriteAll the contents are copied into the existing
                                // directory, otherwise this entry is skipped.
                                if (this.activity.applyAllEdits) {
                                    if (this.activity.overwriteAll) {
                                        this.activity.editedPaths.clear();
                                        this.activity.collectPaths(source, this.activity.editedPaths, true);
                                        this.activity.editedPathIndex = 0;
                                        if (this.activity.editedPaths.size() > 0) {
                                            AbstractFileListActivity.copyEntries(this.activity, this.activity.copyTarget, source.getAbsolutePath(),
                                                    this.activity.editedPaths, this.activity.editedPathIndex);
                                            this.activity.editedPaths.clear();
                                            this.activity.editedPathIndex = 0;
                                        }
                                    }
                                } else if (this.activity.overwriteAll) {
                                    // Without applyAllEdits, overwriteAll is a single yes: it is
                                    // reset here so the next conflict asks again.
                                    this.activity.overwriteAll = false;
                                    this.activity.editedPaths.clear();
                                    this.activity.collectPaths(source, this.activity.editedPaths, true);
                                    this.activity.editedPathIndex = 0;
                                    if (this.activity.editedPaths.size() > 0) {
                                        AbstractFileListActivity.copyEntries(this.activity, this.activity.copyTarget, source.getAbsolutePath(),
                                                this.activity.editedPaths, this.activity.editedPathIndex);
                                        this.activity.editedPaths.clear();
                                        this.activity.editedPathIndex = 0;
                                    }
                                } else {
                                    // Ask whether to overwrite; the task resumes after the answer
                                    this.activity.editedPaths.clear();
                                    this.activity.editedPathIndex = 0;
                                    // The conflicting pair is stored on the activity for the
                                    // dialog to use; multipleEdit chooses between
                                    // DIALOG_MULTI_COPY and DIALOG_COPY_CONFIRM.
                                    this.activity.confirmNewFile = source;
                                    this.activity.confirmCurrentFile = this.activity.copyTarget;
                                    Message message = new Message();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("DialogId", this.activity.multipleEdit ? this.activity.DIALOG_MULTI_COPY : this.activity.DIALOG_COPY_CONFIRM);
                                    message.setData(bundle);
                                    this.activity.dialogHandler.sendMessage(message);
                                    // Rows added before the pause are shown now; the finally block
                                    // still runs after the return below and also deals with the
                                    // process state.
                                    if (changeFlag) {
                                        this.activity.handler.post(new PasteListRefreshRunnable(this));
                                    }
                                    // Returning skips the selection reset at the end, so
                                    // selectedNames and nameIndex stay set for the resumed run.
                                    return;
                                }
                            } else {
                                this.activity.overwriteErrorPaths.add(source.getAbsolutePath());
                            }
                        } else {
                            // A file cannot replace a directory; the mismatch is recorded and the
                            // entry skipped.
                            if (this.activity.copyTarget.isDirectory()) {
                                this.activity.overwriteErrorPaths.add(source.getAbsolutePath());
                            } else if (this.activity.applyAllEdits) {
                                if (this.activity.overwriteAll) {
                                    // Only this branch records a failed copyFile in errorPaths;
                                    // the single overwrite below ignores its result.
                                    if (!this.activity.copyFile(source, this.activity.copyTarget)) {
                                        this.activity.errorPaths.add(source.getAbsolutePath());
                                    }
                                }
                            } else if (this.activity.overwriteAll) {
                                this.activity.overwriteAll = false;
                                this.activity.copyFile(source, this.activity.copyTarget);
                            } else {
                                // Ask whether to overwrite; the task resumes after the answer
                                this.activity.editedPaths.clear();
                                this.activity.editedPathIndex = 0;
                                this.activity.confirmNewFile = source;
                                this.activity.confirmCurrentFile = this.activity.copyTarget;
                                Message message = new Message();
                                Bundle bundle = new Bundle();
                                bundle.putInt("DialogId", this.activity.multipleEdit ? this.activity.DIALOG_MULTI_COPY : this.activity.DIALOG_COPY_CONFIRM);
                                message.setData(bundle);
                                this.activity.dialogHandler.sendMessage(message);
                                // Same pause as the directory case, but
                                // PasteListRefreshAltRunnable is posted instead; both runnables do
                                // the same refresh.
                                if (changeFlag) {
                                    this.activity.handler.post(new PasteListRefreshAltRunnable(this));
                                }
                                return;
                            }
                        }
                    } else {
                        // No conflict: a directory is created and filled, and a file is copied
                        // directly; no row is posted in this branch and changeFlag is left as it
                        // was.
                        if (source.isDirectory()) {
                            if (this.activity.copyTarget.mkdir()) {
                                this.activity.editedPaths.clear();
                                this.activity.collectPaths(source, this.activity.editedPaths, true);
                                this.activity.editedPathIndex = 0;
                                if (this.activity.editedPaths.size() > 0) {
                                    AbstractFileListActivity.copyEntries(this.activity, this.activity.copyTarget, source.getAbsolutePath(),
                                            this.activity.editedPaths, this.activity.editedPathIndex);
                                    this.activity.editedPaths.clear();
                                    this.activity.editedPathIndex = 0;
                                }
                            } else {
                                this.activity.errorPaths.add(source.getAbsolutePath());
                            }
                        } else {
                            this.activity.copyFile(source, this.activity.copyTarget);
                        }

                    }
                }
            }
            // Reached only when the loop finishes or is cancelled; a pause for confirmation
            // returns earlier and keeps the selection.
            this.activity.selectedNames = new String[0];

            // Both failure lists share one dialog, DIALOG_COPY_ERROR, posted to the UI thread.
            if (this.activity.errorPaths.size() > 0 || this.activity.overwriteErrorPaths.size() > 0) {
                this.activity.handler.post(new ShowPasteErrorDialogRunnable(this));
            }
        } catch (Throwable e) {
            Log.e("NeoFiler Free", ExceptionFormatter.format(e));
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("ErrorMessage", this.activity.getText(R.string.copy_file_failed_error).toString());
            message.setData(bundle);
            this.activity.errorHandler.sendMessage(message);
        } finally {
            // Runs on every exit, including the return after a confirmation request and the error
            // path: with changes it refreshes and ends through PasteFinishRunnable, otherwise it
            // ends the process at once.
            if (changeFlag) {
                this.activity.handler.post(new PasteFinishRunnable(this));
            } else {
                this.activity.processId = this.activity.PROCESS_NONE;
                this.activity.dismissProcessingDialog();
            }
        }
    }

    /** Adds the copy's row on the UI thread, which owns the list's adapter. */
    private void postAdd(final File added) {
        // The File is captured as a final parameter, so the runnable adds the target that was
        // passed in even if copyTarget is reassigned before it runs.
        this.activity.handler.post(new Runnable() {
            @Override
            public void run() {
                PasteFilesTask.this.activity.fileAdapter.add(added);
            }
        });
    }
}
