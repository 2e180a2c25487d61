package com.veltebex.android.neofilerfree.texteditor;

/**
 * This class is called by the FileSaveTask class
 * when a file has been saved,
 * and then this is called to continue further process.<BR>
 * This Runnable class is called by asynchronous callback
 * with the 'post' method of handler.<BR>
 * Class name: SaveMode41Runnable
 */
final class SaveMode41Runnable implements Runnable{

	final FileSaveTask saveTask;
	
	/**
	 * Posted by save mode 41 without marking the text saved; it goes on with mode 112.
	 */
	SaveMode41Runnable(FileSaveTask saveTask){
		this.saveTask = saveTask;
	}

	@Override
	public final void run(){
		saveTask.activity.runMode(112);
	}

}
