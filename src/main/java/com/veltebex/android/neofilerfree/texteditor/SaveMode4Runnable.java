package com.veltebex.android.neofilerfree.texteditor;

/**
 * This class is called by the FileSaveTask class
 * when the file has been saved.<BR>
 * This Runnable class is called by asynchronous callback
 * with the 'post' method of handler.<BR>
 * Class name: SaveMode4Runnable
 */
final class SaveMode4Runnable implements Runnable{

	final FileSaveTask saveTask;
	
	/**
	 * Posted by save mode 4 without marking the text saved; it refreshes the activity after the
	 * save.
	 */
	SaveMode4Runnable(FileSaveTask saveTask){
		this.saveTask = saveTask;
	}

	@Override
	public final void run(){
		saveTask.activity.refreshAfterSave();
	}

}
