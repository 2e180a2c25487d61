/*
 * Ends the paint screen and reports to the caller whether a saved file exists.
 */
package com.veltebex.android.neofilerfree.paint;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class SaveResultClickListener implements DialogInterface.OnClickListener {
	final PaintActivity activity;

	SaveResultClickListener(PaintActivity a) {
		activity = a;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// When hasFilePath is true, savedFile must be non-null. Only its name goes back to the
		// caller, not the full path.
		if(activity.hasFilePath) {
			Intent data = new Intent();
			data.putExtra("com.veltebex.android.neofilerfree.PaintSavedPath", activity.savedFile.getName());
	       	activity.setResult(Activity.RESULT_OK, data);
		}else {
			// Without a saved file, the caller sees RESULT_CANCELED; in both cases the activity
			// then finishes.
			activity.setResult(Activity.RESULT_CANCELED);
		}
		activity.finish();
	}
}
