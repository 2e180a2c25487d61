/*
 * Handles the save button. If the image was saved before, it saves again to that file and passes
 * true as the second argument. For a plain file it opens dialog 10. For a content URI it starts a
 * directory chooser instead, because that path gives no usable folder.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;
import android.content.Intent;

import com.veltebex.android.neofilerfree.DirectoryChooserActivity;
import com.veltebex.android.neofilerfree.R;

final class SaveFolderClickListener implements DialogInterface.OnClickListener {
	final PaintActivity activity;

	SaveFolderClickListener(PaintActivity a) {
		activity = a;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// A non-null savedFile means an earlier save exists, so no name or folder is asked for
		// again.
		if(activity.savedFile != null) {
			activity.saveInBackground(activity.savedFile, true);
		}else {
	       	if(!activity.fromContentUri) {
	    		activity.showAppDialog(10);
	    	}else {
	       		// Show directory chooser
	       		Intent intent = new Intent(activity.getApplication(), DirectoryChooserActivity.class);
				// The chooser opens at defaultDir, and all titles are passed as resolved strings,
				// not resource ids.
				intent.putExtra("com.veltebex.android.neofilerfree.DirChooserDirPath", activity.defaultDir.getAbsolutePath());
				intent.putExtra("com.veltebex.android.neofilerfree.DirChooserTitle", activity.getText(R.string.save_folder_choose_title).toString());
				intent.putExtra("com.veltebex.android.neofilerfree.DirChooserLeftButtonTitle",
								activity.getText(R.string.dialog_cancel_navibutton).toString());
				intent.putExtra("com.veltebex.android.neofilerfree.DirChooserRightButtonTitle",
						activity.getText(R.string.save_folder_choose_ok).toString());
				// The chosen folder comes back through the activity's onActivityResult with
				// request code 199.
				activity.startActivityForResult(intent, 199);
		    }
		}
	}
}
