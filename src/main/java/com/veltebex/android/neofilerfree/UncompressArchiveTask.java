/*
 * Runs one extraction on a worker thread and always ends by resetting processId and dismissing the
 * processing dialog in the finally block. The MIME lookup picks one of the activity's extract
 * methods. When a method that returns a boolean returns false, an invalid-path message goes to
 * errorHandler, while any thrown exception sends the general uncompress failure message instead.
 */
package com.veltebex.android.neofilerfree;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.veltebex.android.util.ExceptionFormatter;

import java.io.File;

/**
 * Extracts sourceFile into destDir, choosing the format by MIME type. The character encoding
 * passed to the constructor goes only to extractZip; the format comes from the extension read
 * from the file name.
 */
final class UncompressArchiveTask implements Runnable {

    private final File sourceFile;
    private final File destDir;
    private final String charEncoding;
    final AbstractFileListActivity activity;

    UncompressArchiveTask(AbstractFileListActivity argActivity, File argSourceFile, File argDestDir, String argCharEncoding) {
        this.activity = argActivity;
        this.sourceFile = argSourceFile;
        this.destDir = argDestDir;
        this.charEncoding = argCharEncoding;
    }

    @Override
    public final void run() {
        try {
            String extension = FileUtils.getFileExtension(this.sourceFile);
            String secondaryExtension = FileUtils.getSecondaryExtension(this.sourceFile);
            String mimetype;
            // When there is a secondary extension, the combined key secondaryExtension.extension
            // is tried first, and extension alone is used only if that lookup gives null.
            if (secondaryExtension == null) {
                mimetype = FileUtils.getMimeTypeFromExtension(this.activity, extension);
            } else {
                mimetype = FileUtils.getMimeTypeFromExtension(this.activity, secondaryExtension + "." + extension);
                if (mimetype == null) {
                    mimetype = FileUtils.getMimeTypeFromExtension(this.activity, extension);
                }
            }
            // A null mimetype from the lookup throws here and lands in the catch, which reports
            // the uncompress failure; a type matching none of the branches extracts nothing and
            // only closes the dialog.
            if (mimetype.equals("application/zip") || mimetype.equals("application/java-archive")) {
                if (!this.activity.extractZip(this.sourceFile, this.destDir, this.charEncoding)) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("ErrorMessage", this.activity.getText(R.string.invalid_path_and_stop_process_error).toString());
                    message.setData(bundle);
                    this.activity.errorHandler.sendMessage(message);
                }
            } else if (mimetype.equals("application/x-gzip")) {
                // A single compressed stream has no entry names, so the output name is the source
                // name without its final extension and dot: with extension "gz", "notes.txt.gz"
                // (12 chars) keeps substring(0, 12 - 2 - 1) = "notes.txt".
                String outputFileName = this.sourceFile.getName();
                AbstractFileListActivity.extractGzip(this.activity, this.sourceFile, new File(this.destDir.getAbsolutePath() + "/"
                        + outputFileName.substring(0, outputFileName.length() - extension.length() - 1)));
            } else if (mimetype.equals("application/x-tar-gz")) {
                // x-tar-gz goes to extractTarGz, x-tar to extractTarPlain and x-tar-bzip2 to
                // extractTarAuto; a false result from any of them sends the same invalid-path
                // message.
                if (!this.activity.extractTarGz(this.sourceFile, this.destDir)) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("ErrorMessage", this.activity.getText(R.string.invalid_path_and_stop_process_error).toString());
                    message.setData(bundle);
                    this.activity.errorHandler.sendMessage(message);
                }
            } else if (mimetype.equals("application/x-tar")) {
                if (!this.activity.extractTarPlain(this.sourceFile, this.destDir)) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("ErrorMessage", this.activity.getText(R.string.invalid_path_and_stop_process_error).toString());
                    message.setData(bundle);
                    this.activity.errorHandler.sendMessage(message);
                }
            } else if (mimetype.equals("application/x-bzip2")) {
                String outputFileName = this.sourceFile.getName();
                // The output is named as in the gzip case, and as there no result is checked, so
                // only an exception reports a failure.
                AbstractFileListActivity.extractBzip2(this.activity, this.sourceFile, new File(this.destDir.getAbsolutePath() + "/"
                        + outputFileName.substring(0, outputFileName.length() - extension.length() - 1)));
            } else if (mimetype.equals("application/x-tar-bzip2")) {
                if (!this.activity.extractTarAuto(this.sourceFile, this.destDir)) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("ErrorMessage", this.activity.getText(R.string.invalid_path_and_stop_process_error).toString());
                    message.setData(bundle);
                    this.activity.errorHandler.sendMessage(message);
                }
            }
        } catch (Throwable e) {
            Log.e("NeoFiler Free", ExceptionFormatter.format(e));
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("ErrorMessage", this.activity.getText(R.string.uncompress_failure_error).toString());
            message.setData(bundle);
            this.activity.errorHandler.sendMessage(message);
        } finally {
            // The finally block runs after both success and error, so the dialog closes even when
            // an error message was queued.
            this.activity.processId = this.activity.PROCESS_NONE;
            this.activity.dismissProcessingDialog();
        }
    }
}
