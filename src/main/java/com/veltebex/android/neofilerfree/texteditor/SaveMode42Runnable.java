package com.veltebex.android.neofilerfree.texteditor;

/**
 * This class is called by the FileSaveTask class
 * when a file has been saved,
 * and then this is called to continue further process.<BR>
 * This Runnable class is called by asynchronous callback
 * with the 'post' method of handler.<BR>
 * Class name: SaveMode42Runnable
 */
final class SaveMode42Runnable implements Runnable{

	final FileSaveTask saveTask;
	
	/**
	 * Posted by save mode 42 without marking the text saved; it goes on with mode 113.
	 */
	SaveMode42Runnable(FileSaveTask saveTask){
		this.saveTask = saveTask;
	}

	@Override
	public final void run(){
		saveTask.activity.runMode(113);
	}

}
