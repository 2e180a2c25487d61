package com.veltebex.android.neofilerfree.texteditor;

/**
 * This class is called by the FileSaveTask class
 * when a file has been saved successfully,
 * and then this is called to continue further process.<BR>
 * This Runnable class is called by asynchronous callback
 * with the 'post' method of handler.<BR>
 * Class name: SaveMode111Runnable
 */
final class SaveMode111Runnable implements Runnable{

	final FileSaveTask saveTask;
	
	/**
	 * Posted by save mode 3 after the text is marked saved; it goes on with mode 111.
	 */
	SaveMode111Runnable(FileSaveTask saveTask){
		this.saveTask = saveTask;
	}

	@Override
	public final void run(){
		saveTask.activity.runMode(111);
	}

}
