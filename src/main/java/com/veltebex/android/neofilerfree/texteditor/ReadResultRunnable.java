/*
 * Finishes a read on the activity's handler. After onReadFinished, it either places the directly
 * decoded text in the view or, for streamed text already inserted by FileReadTask, only
 * invalidates the layout, and then snapshots the view's content into fileState. Errors go to
 * errorHandler with ErrorKind 0, and finally dismisses progress, sets 'cancelled' and redraws the
 * view whatever happened.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.veltebex.android.input.keys.ViewHelper;
import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.util.ExceptionFormatter;

/**
 * This class on the TextEditorActivity,
 * puts the text which has been read into the editor.<BR>
 * This class is called when the reading a file has been finished.<BR>
 * This Runnable class is called by asynchronous callback
 * with the 'post' method of handler.<BR>
 * Class name: ReadResultRunnable
 */
final class ReadResultRunnable implements Runnable{
	
	final FileReadTask readTask;
	private final boolean asString;
	private final StringBuffer sb;
	private final boolean keepOpen;
	private final String fileName;
	
	ReadResultRunnable(FileReadTask readTask, boolean asString, StringBuffer sb, boolean keepOpen, String fileName){
		this.readTask = readTask;
		this.asString = asString;
		this.sb = sb;
		this.keepOpen = keepOpen;
		this.fileName = fileName;
	}

	@Override
	public final void run(){
		try{
			readTask.activity.onReadFinished();

			// asString is true only when FileReadTask decoded the whole file into sb; for an empty
			// file sb is empty.
			if(asString){
				readTask.activity.editorView.setTextContent(sb.toString());
			}else{
				readTask.activity.editorView.invalidateLayout();
			}

			readTask.activity.fileState.content = readTask.activity.currentContent();

			// keepOpen carries FileReadTask's reload flag and fileName its fallback name, so
			// loadCount drops only for a non-reload read with a fallback name.
			if((keepOpen == false) && (fileName != null)){
				readTask.activity.loadCount--;
			}

			ViewHelper.awakenScrollBars(readTask.activity.editorView);
		}catch(OutOfMemoryError oome){
			readTask.activity.cancelled = false;
			Log.e("NeoFiler Free", ExceptionFormatter.format(oome));
			// Only the out-of-memory path empties the view; other failures leave whatever text was
			// set.
			readTask.activity.editorView.setTextContent("");
			readTask.activity.editorView.postInvalidate();

			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("ErrorMessage", readTask.activity.getText(R.string.out_of_memory_error).toString());
			data.putInt("ErrorKind", 0);
			msg.setData(data);
			readTask.activity.errorHandler.sendMessage(msg);
			return;
		}catch(Throwable t){
			readTask.activity.cancelled = false;
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));

			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("ErrorMessage", readTask.activity.getText(R.string.read_file_failure_error).toString());
			data.putInt("ErrorKind", 0);
			msg.setData(data);
			readTask.activity.errorHandler.sendMessage(msg);
			return;
		}finally{
			readTask.activity.dismissProgress();
			readTask.activity.cancelled = true;
			readTask.activity.editorView.postInvalidate();
		}
	}

}
