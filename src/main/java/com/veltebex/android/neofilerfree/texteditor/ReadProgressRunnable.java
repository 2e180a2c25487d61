package com.veltebex.android.neofilerfree.texteditor;

/**
 * This class on the TextEditorActivity,
 * returns to the previous state when the reading
 * has been cancelled after the encoding was determined.
 * This Runnable class is called by asynchronous callback
 * with the 'post' method of handler.
 * Class name: ReadProgressRunnable
 */
final class ReadProgressRunnable implements Runnable{
	
	final FileReadTask readTask;
	
	/**
	 * Posted when the read is cancelled after the encoding check; it returns the editor to mode 1.
	 */
	ReadProgressRunnable(FileReadTask readTask){
		this.readTask = readTask;
	}

	@Override
	public final void run(){
		readTask.activity.runMode(1);
	}

}
