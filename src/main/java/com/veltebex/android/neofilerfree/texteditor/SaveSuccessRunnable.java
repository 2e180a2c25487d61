package com.veltebex.android.neofilerfree.texteditor;

/**
 * This class is called by the FileSaveTask class
 * when a file has been saved successfully.<BR>
 * This Runnable class is called by asynchronous callback
 * with the 'post' method of handler.<BR>
 * Class name: SaveSuccessRunnable
 */
final class SaveSuccessRunnable implements Runnable{

	final FileSaveTask saveTask;
	
	/**
	 * Posted by save mode 2; it attaches the edit to the activity and updates the title.
	 */
	SaveSuccessRunnable(FileSaveTask saveTask){
		this.saveTask = saveTask;
	}

	@Override
	public final void run(){
		saveTask.activity.editorView.setFileHistory(saveTask.activity.fileState.editId, saveTask.activity);
		saveTask.activity.updateTitle(true);
	}

}
