package com.veltebex.android.neofilerfree.texteditor;

/**
 * This class on the TextEditorActivity,
 * shows a ProgressDialog while a file is being read.
 * This Runnable class is called by asynchronous callback
 * with the 'post' method of handler.
 * Class name: ReadEndRunnable
 */
final class ReadEndRunnable implements Runnable{

	final FileReadTask readTask;
	/**
	 * Posted when no progress dialog exists, so that the dialog is shown on the UI thread.
	 */
	ReadEndRunnable(FileReadTask readTask){
		this.readTask = readTask;
	}

	@Override
	public final void run(){
		readTask.activity.showProgress();
	}

}
