/*
 * Builds a zip archive of the activity's selected entries on a worker thread, then hands the list
 * update to CompressResultRunnable through the activity's handler. The selection is resolved
 * against currentDir and written by the activity's addToArchive. The stream is closed on both the
 * normal and the failing path. Any failure posts a localized error message to errorHandler and
 * resets processId so the processing dialog goes away.
 */
package com.veltebex.android.neofilerfree;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.veltebex.android.util.ExceptionFormatter;

import java.io.File;
import java.io.FileOutputStream;

final class CompressArchiveTask implements Runnable {

    private final File outputFile;
    final AbstractFileListActivity activity;

    CompressArchiveTask(AbstractFileListActivity argActivity, File argOutputFile) {
        this.activity = argActivity;
        this.outputFile = argOutputFile;
    }

    @Override
    public final void run() {
        try {
            // One File per selected name, each made by joining a name to the current directory's
            // absolute path; an empty selection gives an empty array and an archive with no
            // entries.
            File[] targets = new File[this.activity.selectedNames.length];
            String currentPath = this.activity.currentDir.getAbsolutePath();
            for (int i = 0; i < this.activity.selectedNames.length; i++) {
                targets[i] = new File(currentPath + "/" + this.activity.selectedNames[i]);
            }
            org.apache.tools.zip.ZipOutputStream zipOutputStream = null;
            try {
                zipOutputStream = new org.apache.tools.zip.ZipOutputStream(new FileOutputStream(this.outputFile));
                this.activity.addToArchive(zipOutputStream, this.activity.currentDir, targets);
                zipOutputStream.close();
                // Nulling the reference tells the finally block that the close already succeeded,
                // so the stream is not closed a second time.
                zipOutputStream = null;
            } finally {
                if (zipOutputStream != null) {
                    try {
                        // This close only runs after an earlier failure, which is reported below;
                        // a close failure here is ignored.
                        zipOutputStream.close();
                    } catch (Throwable th) {
                    }
                }
            }
            // With no output file there is nothing to add to the list, so only the process state
            // is reset and the dialog dismissed.
            if (this.outputFile.exists()) {
                this.activity.handler.post(new CompressResultRunnable(this, this.outputFile));
            } else {
                this.activity.processId = this.activity.PROCESS_NONE;
                this.activity.dismissProcessingDialog();
            }
        } catch (Throwable e) {
            Log.e("NeoFiler Free", ExceptionFormatter.format(e));
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("ErrorMessage", this.activity.getText(R.string.compress_failure_error).toString());
            message.setData(bundle);
            this.activity.errorHandler.sendMessage(message);
            this.activity.processId = this.activity.PROCESS_NONE;
            this.activity.dismissProcessingDialog();
        }
    }
}
