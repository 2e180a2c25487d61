package com.veltebex.android.neofilerfree.texteditor;

/**
 * This class is called by the FileSaveTask class
 * when a file has been saved successfully.<BR>
 * This Runnable class is called by asynchronous callback
 * with the 'post' method of handler.<BR>
 * Class name: SaveMode10Runnable
 */
final class SaveMode10Runnable implements Runnable{

	final FileSaveTask saveTask;
	
	/**
	 * Posted by save mode 10 before editing restarts; it calls showSaveResult with false.
	 */
	SaveMode10Runnable(FileSaveTask saveTask){
		this.saveTask = saveTask;
	}

	@Override
	public final void run(){
		saveTask.activity.showSaveResult(false);
	}

}
