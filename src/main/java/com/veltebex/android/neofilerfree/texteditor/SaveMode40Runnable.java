package com.veltebex.android.neofilerfree.texteditor;

/**
 * This class is called by the FileSaveTask class
 * when a file has been saved.<BR>
 * This Runnable class is called by asynchronous callback
 * with the 'post' method of handler.<BR>
 * Class name: SaveMode40Runnable
 */
final class SaveMode40Runnable implements Runnable{

	final FileSaveTask saveTask;
	
	/**
	 * Posted by save mode 40; like mode 10 it calls showSaveResult with false, but the text is not
	 * marked saved.
	 */
	SaveMode40Runnable(FileSaveTask saveTask){
		this.saveTask = saveTask;
	}

	@Override
	public final void run(){
		saveTask.activity.showSaveResult(false);
	}

}
