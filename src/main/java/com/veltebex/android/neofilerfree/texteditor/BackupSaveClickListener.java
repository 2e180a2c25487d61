/*
 * Handles the Yes button of ErrorHandler's dialog by writing the editor's current text to a new
 * backup file and then finishing the backup step. The folder comes from the file state: for a
 * named file, its parent directory with the file's own name as base; for an unnamed one,
 * originalFile if it exists, otherwise external storage, both with the backup base name.
 * FileUtils.createUniqueFile receives the copy base name and a timestamp.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;
import android.os.Environment;

import com.veltebex.android.neofilerfree.FileUtils;
import com.veltebex.android.neofilerfree.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class BackupSaveClickListener implements DialogInterface.OnClickListener {

	final ErrorHandler errorHandler;

	BackupSaveClickListener(ErrorHandler errorHandler) {
		this.errorHandler = errorHandler;
	}

	public @Override final void onClick(DialogInterface dialog, int which) {
		File backupFile = null;
		// Locale.US keeps the timestamp digits ASCII whatever the device locale.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
		if (!errorHandler.activity.fileState.named) {
			if (errorHandler.activity.originalFile.exists()) {
				backupFile = FileUtils.createUniqueFile(errorHandler.activity.originalFile, errorHandler.activity.getText(R.string.texteditor_backup_file_name_base).toString(), errorHandler.activity.getText(R.string.copy_file_name_base).toString(), fmt.format(new Date()));
			} else {
				if (Environment.getExternalStorageDirectory().exists()) {
					backupFile = FileUtils.createUniqueFile(Environment.getExternalStorageDirectory(), errorHandler.activity.getText(R.string.texteditor_backup_file_name_base).toString(), errorHandler.activity.getText(R.string.copy_file_name_base).toString(), fmt.format(new Date()));
				}
			}
		} else {
			if (errorHandler.activity.fileState.file.getParentFile().exists()) {
				backupFile = FileUtils.createUniqueFile(errorHandler.activity.fileState.file.getParentFile(), errorHandler.activity.fileState.file.getName(), errorHandler.activity.getText(R.string.copy_file_name_base).toString(), fmt.format(new Date()));
			}
		}
		// If no existing folder was found, backupFile stays null and nothing is written or
		// reported.
		if (backupFile != null) {
			TextEditorActivity.saveToFile(errorHandler.activity, backupFile, errorHandler.activity.pendingAction, errorHandler.activity.fileState.encoding, errorHandler.activity.fileState.lineBreak, errorHandler.activity.currentContent());
			// Wait for the save thread to finish, retrying if interrupted.
			boolean retry = true;
			while (retry) {
				try {
					// Blocks the calling thread until saveThread ends, so onBackupComplete runs
					// only after the write; any Throwable from join, not just interruption, leaves
					// retry true and waits again.
					errorHandler.activity.saveThread.join();
					retry = false;
				} catch (Throwable t) {
				}
			}
			TextEditorActivity.onBackupComplete(errorHandler.activity);
		}
	}
}
