package com.veltebex.android.neofilerfree.texteditor;

import android.widget.Toast;

import com.veltebex.android.neofilerfree.R;

import java.io.File;

/**
 * This class represents on the TextEditorActivity the note
 * to the effect that the file has been backed up as 'fileName'.<BR>
 * This Runnable class is called by asynchronous callback
 * with the 'post' method of handler.<BR>
 * Class name: BackupNoticeRunnable
 */
final class BackupNoticeRunnable implements Runnable{

	final FileSaveTask saveTask;
	private final File file;
	
	/**
	 * Posted by save mode 99. One toast is reused so repeated backups do not queue notices; the
	 * message placeholder is replaced with the full path.
	 */
	BackupNoticeRunnable(FileSaveTask saveTask, File file){
		this.saveTask = saveTask;
		this.file = file;
	}

	@Override
	public final void run(){
		// The old toast is cancelled before its text is reset, so the new message replaces it at
		// once.
		if(saveTask.activity.backupToast != null){
			saveTask.activity.backupToast.cancel();
		}

		String message = saveTask.activity.getText(R.string.texteditor_backup_file_message_text).toString()
			.replace("%%FILE_NAME%%", file.getAbsolutePath());

		if(saveTask.activity.backupToast != null){
			saveTask.activity.backupToast.setText(message);
		}else{
			saveTask.activity.backupToast = Toast.makeText(saveTask.activity, message, Toast.LENGTH_SHORT);
		}

		saveTask.activity.backupToast.show();
	}

}
