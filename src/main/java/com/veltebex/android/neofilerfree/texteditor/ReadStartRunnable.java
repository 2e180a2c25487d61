package com.veltebex.android.neofilerfree.texteditor;

/**
 * This class on the TextEditorActivity,
 * returns to the previous state when the reading
 * has been cancelled before it started.
 * This Runnable class is called by asynchronous callback
 * with the 'post' method of handler.
 * Class name: ReadStartRunnable 
 */
final class ReadStartRunnable implements Runnable{

	final FileReadTask readTask;
	
	/**
	 * Posted when the read is cancelled before it starts; it returns the editor to mode 1.
	 */
	ReadStartRunnable(FileReadTask readTask){
		this.readTask = readTask;
	}

	@Override
	public final void run(){
		readTask.activity.runMode(1);
	}

}
