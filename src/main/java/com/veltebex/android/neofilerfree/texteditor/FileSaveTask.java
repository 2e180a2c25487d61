/*
 * Writes the given text to a file and, once the write returns, records the file, encoding, line
 * break, text and line count in the activity's fileState. It then logs the save to HistoryDatabase
 * and follows up according to a numeric mode. Follow-ups that show results or change the title are
 * posted to the activity's handler, while others call the activity directly. Failures go to
 * errorHandler with ErrorKind 1, and onSaveFinished and setting 'cancelled' run in finally
 * whatever the outcome.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.util.ExceptionFormatter;

import java.io.File;

/**
 * This class saves a modification to a file which is editing.
 * Class name: FileSaveTask
 */
final class FileSaveTask implements Runnable{

	final TextEditorActivity activity;
	private final String encodingName;
	private final File file;

	private final String text;

	private final String tag;
	private final int mode;

	FileSaveTask(TextEditorActivity activity, String encodingName, File file, String text, String tag, int mode){
		this.activity = activity;
		this.encodingName = encodingName;
		this.file = file;
		this.text = text;

		this.tag = tag;
		this.mode = mode;
	}

	@Override
	public final void run(){
		try{
			// A null encoding writes UTF-8, but fileState.encoding and the history row still
			// record null.
			if(encodingName == null){
				TextEditorActivity.writeFile(activity, file, "UTF-8", text);
			}else{
				TextEditorActivity.writeFile(activity, file, encodingName, text);
			}

			// Reached only when writeFile returned, so a failed write leaves fileState as it was.
			activity.fileState.file = file;
			activity.fileState.saved = true;
			activity.fileState.modified = false;
			activity.fileState.encoding = encodingName;
			activity.fileState.lineBreak = tag;
			// The view takes the line break written, so the next copy and save use it too.
			activity.editorView.lineSeparator = tag;
			activity.fileState.content = text;
			activity.fileState.path = activity.fileState.file.getAbsolutePath();
			activity.fileState.lineCount = activity.editorView.getLineCount();

			HistoryDatabase historyDatabase = new HistoryDatabase(activity);
			historyDatabase.saveHistory(activity.fileState.file.getAbsolutePath(), encodingName, System.currentTimeMillis());

			// Modes 10, 8, 3, 9 and any unlisted mode call saveMark first; modes 2, 4, 98, 99, 40,
			// 41 and 42 do not. For example, mode 3 marks and then posts runMode(111), while modes
			// 41 and 42 post runMode(112) and runMode(113).
			switch(mode){
				case 10:
					activity.editorView.saveMark();
					activity.handler.post(new SaveMode10Runnable(this));
					activity.restartEditing();
					break;

				case 8:
					activity.editorView.saveMark();
					activity.finishEditing();
					break;

				case 2:
					activity.handler.post(new SaveSuccessRunnable(this));
					break;

				case 3:
					activity.editorView.saveMark();
					activity.handler.post(new SaveMode111Runnable(this));
					break;

				case 4:
					activity.handler.post(new SaveMode4Runnable(this));
					break;

				case 98:
					activity.setModified(false);
					break;

				case 99:
					Intent intent = new Intent();
					// Only the file name, not its path, goes back as the result extra; the posted
					// toast shows the absolute path.
					intent.putExtra("com.veltebex.android.neofilerfree.TextEditorSavedPath", activity.fileState.file.getName());
					activity.setResult(Activity.RESULT_OK, intent);
					activity.handler.post(new BackupNoticeRunnable(this, file));
					activity.finish();
					break;

				case 40:
					activity.handler.post(new SaveMode40Runnable(this));
					break;

				case 41:
					activity.handler.post(new SaveMode41Runnable(this));
					break;

				case 42:
					activity.handler.post(new SaveMode42Runnable(this));
					break;

				case 9:
					activity.editorView.saveMark();
					activity.runMode(183);
					break;

				default:
					activity.editorView.saveMark();
					break;
			}
		}catch(SecurityException se){
			Log.e("NeoFiler Free", ExceptionFormatter.format(se));
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("ErrorMessage", new StringBuilder(activity.getText(R.string.save_file_failure_error_for_security).toString()).append("\n\n").append(file.getAbsolutePath()).toString());
			// ErrorKind 1 marks save failures, where read failures use 0.
			data.putInt("ErrorKind", 1);
			msg.setData(data);
			activity.errorHandler.sendMessage(msg);
			return;
		}catch(Throwable t){
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("ErrorMessage", new StringBuilder(activity.getText(R.string.save_file_failure_error).toString()).append("\n\n").append(file.getAbsolutePath()).toString());
			data.putInt("ErrorKind", 1);
			msg.setData(data);
			activity.errorHandler.sendMessage(msg);
			return;
		}finally{
			// Runs on success and on both failure paths, after any return.
			activity.onSaveFinished();
			activity.cancelled = true;
		}
	}

}
