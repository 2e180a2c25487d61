package com.veltebex.android.neofilerfree.texteditor;

/**
 * This class on the TextEditorActivity,
 * shows a ProgressDialog while the file content is being read.
 * This Runnable class is called by asynchronous callback
 * with the 'post' method of handler.
 * Class name: ReadDoneRunnable
 */
final class ReadDoneRunnable implements Runnable{

	final FileReadTask readTask;
	
	/**
	 * Posted before the content is loaded if a progress dialog is still missing; it shows one on
	 * the UI thread.
	 */
	ReadDoneRunnable(FileReadTask readTask){
		this.readTask = readTask;
	}
	
	@Override
	public final void run(){
		readTask.activity.showProgress();
	}
	
}
