/*
 * Handles OK on the file-name prompt by checking the typed name and either starting a save or
 * showing an error. The target path joins a folder taken from the activity, the name, and an
 * extension chosen by saveFormat. An empty name or a clash with a folder shows a non-cancellable
 * error whose OK returns to dialog 10. A clash with an existing file hands over to dialog 11.
 * Otherwise the save starts in the background.
 */
package com.veltebex.android.neofilerfree.paint;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.veltebex.android.neofilerfree.R;

import java.io.File;

final class FileNameConfirmListener implements DialogInterface.OnClickListener {
	final PaintActivity activity;
	private final EditText editText;

	FileNameConfirmListener(PaintActivity a, EditText e) {
		activity = a;
		editText = e;
	}

	public final void onClick(DialogInterface dialog, int which) {
	   	String inputStr = editText.getText().toString();
    	// baseName takes the typed text before any check, so it holds that text even on the error
    	// paths below.
    	activity.baseName = inputStr;
	   	if(inputStr.length() == 0) {
	   		AlertDialog alertDialog = new AlertDialog.Builder(activity)
	   											.setTitle(R.string.error_dialog_title)
	   											.setMessage(R.string.name_empty_error)
	   											.setPositiveButton(R.string.dialog_ok, new FileNameRetryListener(FileNameConfirmListener.this, inputStr))
	   											.setIcon(android.R.drawable.ic_dialog_alert)
	   											.create();
	   		// Not cancellable, so OK is the only way out, and its listener reopens dialog 10 with
	   		// the rejected text.
	   		alertDialog.setCancelable(false);
	   		alertDialog.show();
	    }else {
	    	// Check the same name file exist.
	    	File saveFile;
	    	if(!activity.fromContentUri) {
	    		// Example: originalFile /sdcard/pic/a.jpg, hasOriginalImage true, input "b",
	    		// saveFormat 1 gives /sdcard/pic/b.png; without an original image, originalFile
	    		// itself is used as the folder.
	    		saveFile = new File(new StringBuilder(String.valueOf(
	    					(activity.hasOriginalImage ? activity.originalFile.getParentFile().getAbsolutePath() : activity.originalFile.getAbsolutePath())))
	    					.append("/").append(inputStr).append(".").append((activity.saveFormat == 0 ? "jpg" : "png")).toString());
	    	}else {
	    		// For a content URI, originalFile is always used as the folder, whatever
	    		// hasOriginalImage says.
	    		saveFile = new File(new StringBuilder(String.valueOf(activity.originalFile.getAbsolutePath()))
												.append("/").append(inputStr).append(".").append((activity.saveFormat == 0 ? "jpg" : "png")).toString());
	    	}
	    	if(saveFile.exists()) {
	    		if(saveFile.isDirectory()) {
	    			AlertDialog alertDialog = new AlertDialog.Builder(activity)
						.setTitle(R.string.error_dialog_title)
						.setMessage(R.string.same_name_folder_exist)
						.setPositiveButton(R.string.dialog_ok, new SameNameFolderRetryListener(FileNameConfirmListener.this, inputStr))
						.setIcon(android.R.drawable.ic_dialog_alert)
						.create();
	    			alertDialog.setCancelable(false);
	    			alertDialog.show();
	    		}else {
	    			// An ordinary file already has this name; the activity's dialog 11 takes over
	    			// from here.
	    			activity.showAppDialog(11);
	    		}
	    	}else {
				// No clash: the save runs in the background, with exitPending passed through
				// unchanged.
				activity.saveInBackground(saveFile, activity.exitPending);
	    	}
	    }
	}
}
